// Stand-in for a casting (DLNA) device: shows the play URL it was handed.
package com.ixnevex.stubs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CastActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("playUrl"));
        setContentView(text);
    }
}
