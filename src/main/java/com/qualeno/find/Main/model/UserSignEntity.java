/*
 * Plain holder of the check-in flag and the points score.
 */
package com.qualeno.find.Main.model;

/**
 * Whether the user has checked in today, and the user's points.
 */
public class UserSignEntity {
    public boolean is_sign;
    public int score;
}
