package com.edu.best.MyView;

/**
 * Card chooser of the recharge screen. RechargeActivity only constructs it; nothing shows it.
 */
public class CheckCardPop {
}
