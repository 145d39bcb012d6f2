package com.edu.best.MyView;

/**
 * Patient chooser of the recharge screen. RechargeActivity only constructs it; nothing shows it.
 */
public class CheckPatientPop {
}
