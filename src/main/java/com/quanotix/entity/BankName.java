package com.quanotix.entity;

/**
 * 银行
 */
public class BankName extends NameId {
}
