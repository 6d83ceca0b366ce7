package com.qualeno.account.main.edit;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The profile editor screen.
 */
public class EditUserInfoActivity extends AppCompatActivity {
}
