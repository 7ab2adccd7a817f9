// Stand-in for the classroom SDK's class page: shows the class it was given ("tcic_init_config").
package com.tencent.tcic.pages;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.tcic.TCICClassConfig;

public class TCICClassActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCICClassConfig config = getIntent().getParcelableExtra("tcic_init_config");
        TextView tv = new TextView(this);
        tv.setPadding(40, 40, 40, 40);
        tv.setText(config == null ? "课堂" : "课堂 " + config.getSign());
        setContentView(tv);
    }
}
