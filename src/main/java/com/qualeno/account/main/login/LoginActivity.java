package com.qualeno.account.main.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The login screen (AccountManager.LOGIN_URL).
 */
public class LoginActivity extends AppCompatActivity {
}
