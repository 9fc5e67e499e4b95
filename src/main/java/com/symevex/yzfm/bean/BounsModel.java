/*
 * Holds how many points can be used and the float amount they can offset, with plain accessors.
 */
package com.symevex.yzfm.bean;

public class BounsModel {
    private int canUseScore;// 可用积分数量
    private float deduction;//可抵消的金额

    public int getCanUseScore() {
        return canUseScore;
    }

    public void setCanUseScore(int canUseScore) {
        this.canUseScore = canUseScore;
    }

    public float getDeduction() {
        return deduction;
    }

    public void setDeduction(float deduction) {
        this.deduction = deduction;
    }
}
