package com.qualeno.setting.Main;

import androidx.appcompat.app.AppCompatActivity;

/** 显示设置 */
public class ShowModeActivity extends AppCompatActivity {
}
