package com.mob;

/**
 * Stands in for com.mob.MobSDK (not served): records the user's privacy-policy answer.
 */
public final class MobSDK {
    private static Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static Boolean getPolicyGranted() {
        return policyGranted;
    }
}
