package com.qualeno.setting.Main;

import androidx.appcompat.app.AppCompatActivity;

/** 推送设置 */
public class PushSettingActivity extends AppCompatActivity {
}
