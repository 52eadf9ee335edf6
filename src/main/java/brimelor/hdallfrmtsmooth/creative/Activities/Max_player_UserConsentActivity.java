/*
 * Shows a privacy consent screen until consent is stored, then hands over to Adfirst. A
 * "firstTime" flag in the "First" preferences, true by default, decides the path. A returning user
 * is sent straight to Adfirst. A new user must tick the checkbox and press accept, which stores
 * false and opens Adfirst. Both privacy views open AppLinks.privacyUrl with an ACTION_VIEW intent.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import brimelor.hdallfrmtsmooth.creative.R;

public class Max_player_UserConsentActivity extends Activity {

    private SharedPreferences prefs;
    CheckBox consentBox;
    private boolean consented = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        prefs = getSharedPreferences("First", MODE_PRIVATE);

       if (!prefs.getBoolean("firstTime", true)) {
           // For a returning user, Adfirst starts and this activity finishes, as after an accept, so
           // back from Adfirst does not return here. It still sets its layout below.
           startActivity(new Intent(this,Adfirst.class));
           finish();
        }


        setContentView(R.layout.max_player_user_consent);

        final Button acceptButton = (Button) findViewById(R.id.button);
        consentBox = (CheckBox) findViewById(R.id.checkBox);
        // The checkbox only restyles the accept button here; acceptance itself reads isChecked
        // when the button is pressed.
        consentBox.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged (CompoundButton buttonView,boolean isChecked){
                if (isChecked){

                    acceptButton.setBackground(getResources().getDrawable(R.drawable.custom_backgound_button_filled));
                    acceptButton.setTextColor(getResources().getColor(R.color.colorBlack));
                }
                else{

                    acceptButton.setBackground(getResources().getDrawable(R.drawable.custom_backgound_button_simple));
                    acceptButton.setTextColor(getResources().getColor(R.color.colorPrimary
                            ));
                }
            }
        });

        // This text and the link layout below both open the same privacy URL, so tapping either
        // one works.
        TextView privacyText = (TextView) findViewById(R.id.text2);
        privacyText.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppLinks.privacyUrl));
                startActivity(intent);
            }
        });


        RelativeLayout privacyLink = (RelativeLayout) findViewById(R.id.link);
        privacyLink.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppLinks.privacyUrl));
                startActivity(intent);
            }
        });

            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the box is unticked, the press only shows a toast; nothing is stored or
                    // started.
                    if (consentBox.isChecked()) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("firstTime", false);
                        // apply writes to disk in the background, but the in-memory value changes
                        // at once, so reading "firstTime" right after already returns false.
                        editor.apply();

                        startActivity(new Intent(Max_player_UserConsentActivity.this, Adfirst.class));
                        // Finishing here keeps back from Adfirst from returning to the consent
                        // screen.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "you have to accept privacy policies first !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }
}
