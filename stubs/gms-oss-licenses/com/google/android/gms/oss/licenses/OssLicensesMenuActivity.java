// Stand-in for the open source licenses screen of Google Play services (com.google.android.gms:
// play-services-oss-licenses, which no registry here serves), written for this project from its caller (the
// licenses entry of the app settings): an activity that shows the licenses notice.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        TextView notice = new TextView(this);
        notice.setText("This app uses open source software. The licenses of the libraries it uses are listed"
                + " with each library.");
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(notice);
        setContentView(scrollView);
    }
}
