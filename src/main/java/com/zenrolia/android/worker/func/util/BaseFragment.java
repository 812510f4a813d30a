package com.zenrolia.android.worker.func.util;

import android.support.v4.app.Fragment;

/**
 * 订单列表Fragment的基类
 */
public class BaseFragment extends Fragment {
}
