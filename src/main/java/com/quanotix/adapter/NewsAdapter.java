package com.quanotix.adapter;

/**
 * 新闻列表的 Adapter；BaseFragment 只声明了它的字段，现有界面都不使用
 */
public class NewsAdapter {
}
