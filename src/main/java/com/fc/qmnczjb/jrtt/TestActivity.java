/*
 * Debug screen for choosing which client page and which game server the app talks to. Picks in the
 * client and server radio groups both go to chooseUrl, which writes static fields on AdConstants
 * rather than anything held by this activity, so the choice is still in place after finish(). The
 * button then starts MainActivity, so selections made before pressing it are the ones in effect
 * when it starts.
 */
package com.fc.qmnczjb.jrtt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);

        // The title colour is set in code, so changing it in the layout file has no effect.
        TextView title = findViewById(R.id.textView3);
        title.setTextColor(Color.YELLOW);

        client = findViewById(R.id.client);
        server = findViewById(R.id.server);
        radioButton1 = findViewById(R.id.radioButton1);
        radioButton2 = findViewById(R.id.radioButton2);
        radioButton3 = findViewById(R.id.radioButton3);

        renluButton = findViewById(R.id.renluButton);
        wangButton = findViewById(R.id.wangButton);
        radioButton9 = findViewById(R.id.radioButton9);
        serverRCButton = findViewById(R.id.serverRCButton);
        serverReleaseButton = findViewById(R.id.serverReleaseButton);
        clientReleaseButton = findViewById(R.id.clientReleaseButton);


        // Each label gets its address appended so the tester can see where the option points. The
        // text is built from the freshly inflated label on every onCreate, so it is never appended
        // twice.
        radioButton1.setText(radioButton1.getText() + "   " + url_xiang);
        radioButton2.setText(radioButton2.getText() + "   " + url_kun);
        radioButton3.setText(radioButton3.getText() + "   " + url_wuli);
        renluButton.setText(renluButton.getText() + "   " + url_rl);
        wangButton.setText(wangButton.getText() + "   " + url_wh);
        radioButton9.setText(radioButton9.getText() + "   " + url_client_rc);
        serverRCButton.setText(serverRCButton.getText() + "   " + url_rc);
        clientReleaseButton.setText(clientReleaseButton.getText() + "   " + url_client_release);
        serverReleaseButton.setText(serverReleaseButton.getText() + "   " + url_release);


        btn = findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TestActivity.this, MainActivity.class);
                startActivity(intent);
                // finish() drops this screen from the back stack, so pressing back in MainActivity
                // does not come back here.
                finish();
            }
        });


        // Both groups share one handler because every button id is different. The switch in
        // chooseUrl tells the groups apart. A RadioGroup reports -1 when it is cleared, and that
        // id matches no case.
        client.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                chooseUrl(checkedId);
            }
        });
        server.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                chooseUrl(checkedId);
            }
        });
    }

    RadioGroup client; //客户端
    RadioGroup server; //服务端
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    RadioButton renluButton;
    RadioButton wangButton;
    RadioButton radioButton9;
    RadioButton serverRCButton;
    RadioButton serverReleaseButton;

    RadioButton clientReleaseButton;

    Button btn;


    /**
     * These constants are used twice: as label suffixes in onCreate and as the values chooseUrl
     * assigns, so editing one changes both.
     */
    private final String url_xiang = "http://172.16.1.124:7000/index.html";
    private final String url_kun = "http://172.16.1.134:5285/index.html";
    private final String url_wuli = "http://172.16.1.59:5285/index.html";


    private final String url_client_rc = "http://game-140.rc.client.example/";
    private final String url_client_release = "http://game-client.release.example/";

    private final String url_rl = "http://172.16.2.120:8001/";

    private final String url_wh = "http://172.16.2.124:8001/";


    private final String url_rc = "http://qmdfs.rc.server.example/";
    private final String url_release = "http://game-server.release.example/";
    /**
     * Client buttons set only AdConstants.url. Server buttons set SERVER_URL and name together so
     * the two stay paired. For example, checking wangButton gives SERVER_URL = url_wh and name =
     * "dev2". Each branch tests isChecked() first, so it only assigns when its button is actually
     * checked. With no match, nothing changes and the previous values stay.
     */
    public void chooseUrl(int checkedId) {
        switch (checkedId) {
            case R.id.radioButton1:
                if (radioButton1.isChecked()) {
                    AdConstants.url = url_xiang;
                }
                break;
            case R.id.radioButton2:
                if (radioButton2.isChecked()) {
                    AdConstants.url = url_kun;
                }
                break;
            case R.id.radioButton3:
                if (radioButton3.isChecked()) {
                    AdConstants.url = url_wuli;
                }
                break;
            case R.id.renluButton:
                if (renluButton.isChecked()) {
                    AdConstants.SERVER_URL = url_rl;
                    AdConstants.name = "dev1";
                }
                break;
            case R.id.wangButton:
                if (wangButton.isChecked()) {
                    AdConstants.SERVER_URL = url_wh;
                    AdConstants.name = "dev2";
                }
                break;

            case R.id.radioButton9:
                if (radioButton9.isChecked()) {
                    AdConstants.url = url_client_rc;
                }
                break;
            case R.id.clientReleaseButton:
                if (clientReleaseButton.isChecked()) {
                    AdConstants.url = url_client_release;
                }
                break;

            case R.id.serverRCButton: //日常
                if (serverRCButton.isChecked()) {
                    AdConstants.SERVER_URL = url_rc;
                    AdConstants.name = "rc";
                }
                break;
            case R.id.serverReleaseButton: //正式
                if (serverReleaseButton.isChecked()) {
                    AdConstants.SERVER_URL = url_release;
                    AdConstants.name = "release";
                }
                break;
        }
    }
}
