package com.quanotix.activity;

/**
 * 转让借款详情，与转让详情同样显示
 */
public class TransferBorrowerDetailsActivity extends CreditorTransferDetailsActivity {
}
