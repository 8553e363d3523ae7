package com.quanotix.adapter;

/**
 * 资金进出列表的 Adapter；BaseFragment 只声明了它的字段，现有界面都不使用
 */
public class TransferAdapter {
}
