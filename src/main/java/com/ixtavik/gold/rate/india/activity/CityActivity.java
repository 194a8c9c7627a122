/*
 * Lets the user choose a city from an autocomplete list, saves its id and name to preferences and
 * opens MainActivity. Entries come from BaseActivity.getAllCategory into the static tabEntities
 * list, which backs the dropdown adapter. Picking an item records the selection and hides the
 * keyboard. Submit checks the typed text against RetrofitURL.CITYARRAY, finds the entity with that
 * name, then calls movePage, which stores both values through Config before starting MainActivity
 * and finishing.
 */
package com.ixtavik.gold.rate.india.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.adapter.CustomListAdapter;
import com.ixtavik.gold.rate.india.entity.ComponentEntity;
import com.ixtavik.gold.rate.india.firebase.Config;
import com.ixtavik.gold.rate.india.retrofit.RetrofitURL;

import java.util.List;

public class CityActivity extends AppCompatActivity {
    AutoCompleteTextView etCity;
    Button bSubmit;
    String selectedCityName;
    String selectedCityId;
    /**
     * Static, so the loaded list stays reachable from other classes after onCreate fills it; it is
     * replaced each time this activity is created.
     */
    public static List<ComponentEntity> tabEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        etCity = findViewById(R.id.id_getCity);
        bSubmit = findViewById(R.id.id_submit);
        tabEntities =  new BaseActivity().getAllCategory();
        try{
            CustomListAdapter customListAdapter = new CustomListAdapter(this, R.layout.listrow, tabEntities);

            etCity.setAdapter(customListAdapter);
            // Suggestions appear as soon as one character is typed.
            etCity.setThreshold(1);
            etCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                        long id) {
                    try {
                        // The adapter holds ComponentEntity objects, so the picked row is cast to
                        // one; any failure here, including the cast, shows the retry toast instead
                        // of crashing.
                        ComponentEntity selectedCity = (ComponentEntity) (parent.getItemAtPosition(pos));
                        selectedCityName = selectedCity.getCityName();
                        selectedCityId = selectedCity.getCityId();

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // getSystemService can return null, so the keyboard is hidden only when a
                        // manager is available.
                        if (null != imm) {
                            imm.hideSoftInputFromWindow(arg1.getApplicationWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Try after sometimes", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
            catch (Exception e){
                Toast.makeText(getApplicationContext(), "Try after sometimes", Toast.LENGTH_SHORT).show();
            }

            bSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (etCity.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Enter city", Toast.LENGTH_SHORT).show();
                    } else {
                        String enteredCity = etCity.getText().toString();
                        // Taking the first character cannot fail because empty text was rejected
                        // above; only that character is uppercased, so "mumbai" becomes "Mumbai",
                        // while "mUMBAI" becomes "MUMBAI" and will not match.
                        String enteredCityUppercase = enteredCity.substring(0, 1).toUpperCase() + enteredCity.substring(1);
                        int position = RetrofitURL.CITYARRAY.indexOf(enteredCityUppercase);
                        // This check uses the typed text, and the city saved is the one with that
                        // name, whether it was picked from the dropdown or typed in full.
                        if (position < 0) {
                            Toast.makeText(getApplicationContext(), "Select Your Major city", Toast.LENGTH_SHORT).show();
                        } else {
                            // If several entities share the name, the last one wins; if none
                            // match, the earlier dropdown selection, or null, is kept.
                            for (ComponentEntity city : tabEntities) {
                                if (city.getCityName().equals(enteredCityUppercase)) {
                                    selectedCityName = city.getCityName();
                                    selectedCityId = city.getCityId();
                                }
                            }
                            movePage(selectedCityName,selectedCityId);
                        }
                    }

                }
            });
    }
    private void movePage(String cityName, String selectedCityId) {
        // Concatenating with the empty string turns each value into a String, so a null id or name
        // is stored as the text "null".
        Config.setPrefCityPos(CityActivity.this, ""+selectedCityId);
        Config.setPrefCityName(CityActivity.this, ""+cityName);
        Intent intent = new Intent(CityActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
