package com.quanotix.entity;

/**
 * 城市
 */
public class Citys extends NameId {
}
