/*
 * Hosts one TransactionRecordFragment, created with the argument "2", in its fragment container.
 * The other lifecycle hooks are empty.
 */
package com.galdeza.aegis.ui.activity

import android.content.Context
import android.content.Intent
import com.galdeza.aegis.R
import com.galdeza.aegis.ui.fragment.TransactionRecordFragment
import com.galdeza.module.common.ui.activity.MyBaseActivity

/**
 * 月度交易明细：达人交易记录按月份，支出/收入切换
 */
class MothTransactionRecordActivity : MyBaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_moth_transaction_record)
    }

    override fun initView() {
        // Adds the fragment only when the container is empty, because a recreated activity gets
        // its fragment back from the fragment manager. Plain commit throws if it is called after
        // state has been saved.
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment, TransactionRecordFragment.newInstance("2"))
                .commit()
        }
    }

    override fun initListener() {
    }

    override fun processingLogic() {
    }

    companion object {
        fun newIntent(context: Context?): Intent = Intent(context, MothTransactionRecordActivity::class.java)
    }
}
