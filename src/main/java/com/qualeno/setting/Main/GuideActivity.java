package com.qualeno.setting.Main;

import androidx.appcompat.app.AppCompatActivity;

/** 欢迎页 */
public class GuideActivity extends AppCompatActivity {
}
