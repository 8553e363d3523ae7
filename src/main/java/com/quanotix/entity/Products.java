package com.quanotix.entity;

/**
 * 借款产品类型
 */
public class Products extends NameId {
}
