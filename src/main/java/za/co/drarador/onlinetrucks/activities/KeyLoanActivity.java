/*
 * Entry screen with two buttons that open the key check-in and key check-out screens. Both
 * launches combine SINGLE_TOP with CLEAR_TOP, so an instance of the target already in the task is
 * brought forward and the activities above it are closed, instead of a new copy being stacked.
 */
package za.co.drarador.onlinetrucks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class KeyLoanActivity extends AppCompatActivity {

    private  void openKeyLoanIn(View view) {
        Intent intent = new Intent(this, KeyLoanInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private  void openKeyLoanOut(View view) {
        Intent intent = new Intent(this, KeyLoanOutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_key_loan);

        findViewById(R.id.in_button).setOnClickListener(this::openKeyLoanIn);
        findViewById(R.id.out_button).setOnClickListener(this::openKeyLoanOut);

    }
}
