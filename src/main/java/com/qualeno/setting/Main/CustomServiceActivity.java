package com.qualeno.setting.Main;

import androidx.appcompat.app.AppCompatActivity;

/** 客服 */
public class CustomServiceActivity extends AppCompatActivity {
}
