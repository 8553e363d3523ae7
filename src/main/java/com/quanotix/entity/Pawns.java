package com.quanotix.entity;

/**
 * 质押类型
 */
public class Pawns extends NameId {
}
