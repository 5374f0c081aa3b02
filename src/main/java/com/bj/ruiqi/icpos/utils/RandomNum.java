package com.bj.ruiqi.icpos.utils;

import java.security.SecureRandom;

/**
 * rDigit holds LENGTH random decimal digits, drawn when the object is made.
 */
public class RandomNum {
    private static final int LENGTH = 6;
    private static final SecureRandom random = new SecureRandom();

    public String rDigit;

    public RandomNum() {
        StringBuilder sb = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            sb.append(random.nextInt(10));
        }
        rDigit = sb.toString();
    }
}
