package com.qualeno.setting.Main;

import androidx.appcompat.app.AppCompatActivity;

/** 反馈帮助 */
public class DebugActivity extends AppCompatActivity {
}
