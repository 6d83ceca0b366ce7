package com.qualeno.setting.Main;

import androidx.appcompat.app.AppCompatActivity;

/** 行情刷新 */
public class MarketRefreshActivity extends AppCompatActivity {
}
