/*
 * An Android screen that takes a nominal thickness and a diameter, plus a scheme and a class or
 * category chosen with radio buttons, and shows a derived thickness in radtolsch and a sensitivity
 * value in chuvstvo, looked up from range tables. On start, loadText restores the inputs and
 * selections from the "MyPref" SharedPreferences and recalculate refreshes the results. After
 * that, text watchers, radio clicks and spinner changes each call recalculate again. The spinner
 * stores its mode as "saved_pd" in the same preferences, and recalculate reads the mode from
 * there. The sohr and ocenka buttons validate the inputs, persist everything with saveText, and
 * then start Focusv or Ocenka.
 */
package com.rendadex.raschetrgk;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Tolschv extends Activity implements View.OnClickListener{

    EditText nomtolsch, diam;
    TextView radtolsch, chuvstvo, title_tolsch;
    Button sohr, otmena, ocenka;
    RadioGroup rgk, rg2;
    RadioButton rbk1, rbk2, rbk3, btnA, btnB, btnV, btnG, btnD;
    Spinner spinnerd;
    /**
     * Preference keys for the string values. saveText writes the thickness under both
     * SAVED_TOLSCHNOM and SAVED_TOLSCHNOMTV, while loadText reads back only SAVED_TOLSCHNOMTV.
     */
    final String SAVED_TOLSCHNOM = "saved_tolschnom";
    final String SAVED_TOLSCHNOMTV = "saved_tolschnomtv";
    final String SAVED_DIAM = "saved_diam";
    final String SAVED_TOLSCHRAD = "saved_tolschrad";
    final String SAVED_CHUVSTVO = "saved_chuvstvo";
    /**
     * Before either follow-up screen starts, this key is set to an empty string.
     */
    final String SAVEDFOK = "saved_fokus";
    /**
     * SAVED_KAT and SAVED_SHEMA are the defaults for the "Kat" and "Koef" lookups in loadText, and
     * saveText overwrites them. In a fresh instance both are 0, which leaves every radio button
     * unchecked.
     */
    int SAVED_KAT = 0;
    int SAVED_SHEMA = 0;
    /**
     * Default for "saved_pd" when nothing is stored. 1 means category mode (labels I–III) and 0
     * means class mode (labels 1–3).
     */
    int SAVEDPD = 1;
    /**
     * Most methods reassign sPref before using it, but recalculate reads it directly. That only
     * works because loadText has already set it in onCreate.
     */
    SharedPreferences sPref;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tolschv);

        // меняем цвет фона Action Bar
        getActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#ff7fa40f")));
        // устанавливаем отступы логотипа Action Bar от левого края
        ImageView home = (ImageView) findViewById(android.R.id.home);
        // Padding is in pixels: 47 on the left and 17 on the right of the Action Bar logo.
        home.setPadding(47, 0, 17, 0);
        // меняем цвет полосы состояния для версий Android L или выше
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The translucent status flag is cleared so the colour set next actually shows.
            // setStatusBarColor needs API 21, hence the version check.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.parseColor("#ff7fa40f"));
        }
        nomtolsch = (EditText) findViewById(R.id.nomtolsch);
        diam = (EditText) findViewById(R.id.diam);
        radtolsch = (TextView) findViewById(R.id.radtolsch);
        chuvstvo = (TextView) findViewById(R.id.chuvstvo);
        title_tolsch = (TextView) findViewById(R.id.title_tolsch);

        // шрифт TextView
        Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-BoldCondensed.ttf");
        title_tolsch.setTypeface(font);

        sohr = (Button) findViewById(R.id.sohr);
        otmena = (Button) findViewById(R.id.otmena);
        ocenka = (Button) findViewById(R.id.ocenka);
        rgk = (RadioGroup) findViewById(R.id.rgk);
        rg2 = (RadioGroup) findViewById(R.id.rg2);
        rbk1 = (RadioButton) findViewById(R.id.rbk1);
        rbk2 = (RadioButton) findViewById(R.id.rbk2);
        rbk3 = (RadioButton) findViewById(R.id.rbk3);
        btnA = (RadioButton) findViewById(R.id.btnA);
        btnB = (RadioButton) findViewById(R.id.btnB);
        btnV = (RadioButton) findViewById(R.id.btnV);
        btnG = (RadioButton) findViewById(R.id.btnG);
        btnD = (RadioButton) findViewById(R.id.btnD);

        // обработчик
        sohr.setOnClickListener(this);
        otmena.setOnClickListener(this);
        ocenka.setOnClickListener(this);
        rbk1.setOnClickListener(this);
        rbk2.setOnClickListener(this);
        rbk3.setOnClickListener(this);
        btnA.setOnClickListener(this);
        btnB.setOnClickListener(this);
        btnV.setOnClickListener(this);
        btnG.setOnClickListener(this);
        btnD.setOnClickListener(this);

        // loadText runs before the text watchers are attached at the end of onCreate, so restoring
        // the fields does not trigger normalisation. recalculate is then called once by hand to
        // rebuild radtolsch and chuvstvo from the restored inputs.
        loadText();
        recalculate();

        // инициализируем Spinner
        String[] data = new String[2];
        // Item order matters. Position 0 is class mode and position 1 is category mode, the same
        // numbers stored as "saved_pd" and tested in recalculate and in the ocenka branch.
        data[0] = getResources().getString(R.string.klass_chuvstvitelnosti);
        data[1] = getResources().getString(R.string.kategoriya);

        // адаптер
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // находим список
        spinnerd = (Spinner) findViewById(R.id.spinnerd);
        // вызываем адаптер
        spinnerd.setAdapter(adapter);

        // считываем сохраненные значения
        sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        int savedpd = sPref.getInt("saved_pd", SAVEDPD);
        // The stored mode is selected before the listener is attached.
        spinnerd.setSelection(savedpd);
        // выделяем элемент
        spinnerd.setOnItemSelectedListener(new SpinnerSelectionListener());

        // автоматический пересчет
        nomtolsch.addTextChangedListener(new NomTextWatcher());
        diam.addTextChangedListener(new DiamTextWatcher());
    }

    /**
     * Switches the three rgk buttons between class labels and category labels and recomputes the
     * sensitivity for the new mode.
     */
    class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent,
                                   View itemSelected, int selectedItemPosition, long selectedId) {
            // запоминаем сохраненные значения
            sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
            // The position must be committed before recalculate is called, because recalculate
            // reads the mode from "saved_pd" rather than from the spinner. Choosing position 0
            // therefore makes the next lookup use the class tables.
            SharedPreferences.Editor ed = sPref.edit();
            ed.putInt("saved_pd", selectedItemPosition);
            ed.commit();

            if (selectedItemPosition == 0) {
                // Only the labels change and the checked button stays checked. The second button
                // stands for class 2 in this mode and for category II in the other.
                rbk1.setText("1");
                rbk2.setText("2");
                rbk3.setText("3");
                recalculate();

            }
            if (selectedItemPosition == 1) {
                rbk1.setText("I");
                rbk2.setText("II");
                rbk3.setText("III");
                recalculate();
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * Normalises the typed thickness in place and recalculates after every edit. Each setText here
     * fires this watcher again with the new text, so the nested pass sees the corrected string,
     * while the rest of the current pass still tests the old nomtv.
     */
    class NomTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable nomt) {
            String nomtv = nomtolsch.getText().toString();
            // A leading point gets a zero in front, for example ".5" becomes "0.5".
            if (nomtv.matches("^[.][0-9]+")) {
                nomtolsch.setText("0" + nomtv);
            }
            // Strips leading zeros: "007" becomes "7", "05.3" becomes "5.3" and "012.3" becomes
            // "12.3". The lookahead keeps the last zero before a digit, so "00" becomes "0". The
            // cursor is then moved to the end, because setText places it at the start.
            if (nomtv.matches("^[0]+[0-9]+")
                    || nomtv.matches("^[0][0-9][.][0-9]")
                    || nomtv.matches("^[0][0-9][0-9][.][0-9]")) {
                nomtv=nomtv.replaceAll("^0+(?=[0-9])", "");
                nomtolsch.setText("" + nomtv);
                nomtv=nomtolsch.getText().toString();
                nomtolsch.setSelection(nomtv.length());
            }
            // A point typed after four digits is dropped, so "1234." goes back to "1234".
            if (nomtv.matches("[0-9][0-9][0-9][0-9][.]")) {
                nomtolsch.setText(nomtv.replaceAll("[.]", ""));
            }
            // Only one length filter is active at a time, because each setFilters call replaces
            // the previous one. Text ending in a point allows 5 characters, so "12." can grow to
            // "12.34". Text of digits only allows 4.
            if (nomtv.matches("[0-9]+[.]")) {
                nomtolsch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }
            // A lone point is cleared, which leaves the field empty, and recalculate then does
            // nothing.
            if (nomtv.matches("[.]")) {
                nomtolsch.setText("");
            }
            if (nomtv.matches("[0-9]+")) {
                nomtolsch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            }
            // Runs on every pass, including the nested passes set off by the setText calls above.
            recalculate();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Applies the same normalisation as NomTextWatcher to the diameter and, as it does,
     * refreshes the results with recalculate().
     */
    class DiamTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable diamt) {
            // Uses the same cases and limits, so the diameter also holds at most four digits
            // before the point.
            String diamm = diam.getText().toString();
            if (diamm.matches("^[.][0-9]+")) {
                diam.setText("0" + diamm);
            }
            if (diamm.matches("^[0]+[0-9]+")
                    || diamm.matches("^[0][0-9][.][0-9]")
                    || diamm.matches("^[0][0-9][0-9][.][0-9]")) {
                diamm=diamm.replaceAll("^0+(?=[0-9])", "");
                diam.setText("" + diamm);
                diamm=diam.getText().toString();
                diam.setSelection(diamm.length());
            }
            if (diamm.matches("[0-9][0-9][0-9][0-9][.]")) {
                diam.setText(diamm.replaceAll("[.]", ""));
            }
            if (diamm.matches("[0-9]+[.]")) {
                diam.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }
            if (diamm.matches("[.]")) {
                diam.setText("");
            }
            if (diamm.matches("[0-9]+[.]")) {
                diam.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }
            if (diamm.matches("[0-9]+")) {
                diam.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            }
            recalculate();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    //обработчик нажатий
    public void onClick(View v) {
        // The radio button cases only recalculate. sohr and ocenka validate the inputs, and on
        // success save and move to another screen.
        switch (v.getId()) {
            // ввод толщины стекла
            case R.id.sohr:
                // Both fields must be filled, because the checks below parse them with
                // Double.valueOf.
                if (TextUtils.isEmpty(nomtolsch.getText().toString()) || TextUtils.isEmpty(diam.getText().toString()))
                {
                    Toast.makeText(this, getResources().getString(R.string.zapolnite), Toast.LENGTH_SHORT).show();
                    return;
                }
                // radtolsch holds the thickness or its double, as set by recalculate, and must lie
                // in [5, 80]. For example, thickness 3 with scheme V gives 6.0 and passes, while
                // thickness 45 with scheme G gives 90.0 and is rejected with pri_prosvetke.
                if ((Double.valueOf(radtolsch.getText().toString()) <= 80) & !(Double.valueOf(radtolsch.getText().toString()) < 5))
                {
                    double datom1 = Double.valueOf(nomtolsch.getText().toString());
                    double datom2 = Double.valueOf(diam.getText().toString());
                    // The thickness may not exceed half the diameter. For example, thickness 6
                    // with diameter 10 is rejected, because 12 > 10.
                    if((2 * datom1) > datom2)
                    {
                        Toast.makeText(this, getResources().getString(R.string.diametr_ne), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!btnA.isChecked() && !btnB.isChecked()&& !btnV.isChecked() && !btnG.isChecked() && !btnD.isChecked())
                    {
                        Toast.makeText(this, getResources().getString(R.string.vyberite_shemu), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!rbk1.isChecked() && !rbk2.isChecked() && !rbk3.isChecked())
                    {
                        Toast.makeText(this, getResources().getString(R.string.vyberite_kategoriyu), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Schemes A and B need the diameter minus twice the thickness to be at least
                    // 10. Diameter 30 with thickness 12 leaves 6 and is rejected; diameter 40 with
                    // thickness 12 leaves 16 and passes.
                    if( (btnA.isChecked() || btnB.isChecked()) &
                            !((Double.valueOf(diam.getText().toString()) -
                                    2 * Double.valueOf(nomtolsch.getText().toString()))>=10) )
                    {
                        Toast.makeText(this, getResources().getString(R.string.dlya_shemy_ab), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Schemes G and D need a diameter strictly above 50, so exactly 50 is
                    // rejected.
                    if((btnG.isChecked() || btnD.isChecked()) & !(Double.valueOf(diam.getText().toString()) > 50))
                    {
                        Toast.makeText(this, getResources().getString(R.string.dlya_shemy_gd), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Scheme V allows a diameter of at most 100.
                    if(btnV.isChecked() && !(Double.valueOf(diam.getText().toString()) <= 100))
                    {
                        Toast.makeText(this, getResources().getString(R.string.dlya_shemy_v), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For scheme V this is an extra long notice, not a rejection, and saving still
                    // follows.
                    if(btnV.isChecked())
                        Toast.makeText(this, getResources().getString(R.string.raschet_b), Toast.LENGTH_LONG).show();

                    // сохранение текста в соответствующие pref
                    saveText();
                    // удаляем фокус
                    sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
                    // By this point saveText has committed the inputs, results and selections.
                    // Here the focus key is reset to an empty string, and then Focusv starts.
                    SharedPreferences.Editor ed = sPref.edit();
                    ed.putString(SAVEDFOK, "");
                    ed.commit();
                    startActivity(new Intent(this, Focusv.class));
                }
                else Toast.makeText(this, getResources().getString(R.string.pri_prosvetke), Toast.LENGTH_SHORT).show();
                break;
            // назад
            case R.id.otmena:
                // Behaves exactly like the system back action.
                onBackPressed();
                break;

            // обработчик радиокнопки схемы
            case R.id.btnA:
                // Every scheme or class click recalculates, so the results follow the new
                // selection at once.
                recalculate();
                break;


            case R.id.btnB:
                recalculate();
                break;

            case R.id.btnV:
                recalculate();
                break;

            case R.id.btnG:
                recalculate();
                break;

            case R.id.btnD:
                recalculate();
                break;

            // обработчик радиокнопки класса
            case R.id.rbk1:
                recalculate();
                break;

            case R.id.rbk2:
                recalculate();
                break;

            case R.id.rbk3:
                recalculate();
                break;

            // оценка ВЦ на новом экране
            case R.id.ocenka:
                // The first checks match sohr, but a scheme is not required here and the
                // per-scheme diameter rules are skipped.
                if (TextUtils.isEmpty(nomtolsch.getText().toString()) ||( TextUtils.isEmpty(diam.getText().toString())))
                {
                    Toast.makeText(this, getResources().getString(R.string.zapolnite), Toast.LENGTH_SHORT).show();
                    return;
                }
                if ((Double.valueOf(radtolsch.getText().toString()) <= 80) & !(Double.valueOf(radtolsch.getText().toString()) < 5))
                {
                    double datom1 = Double.valueOf(nomtolsch.getText().toString());
                    double datom2 = Double.valueOf(diam.getText().toString());
                    if((2 * datom1) > datom2)
                    {
                        Toast.makeText(this, getResources().getString(R.string.diametr_ne), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
                    // The mode is read from preferences, where the spinner listener stores it.
                    int savedpd = sPref.getInt("saved_pd", SAVEDPD);
                    // оценка доступна только в режиме категорий при выбранной категории
                    if (!(savedpd == 1 & (rbk1.isChecked()
                            || rbk2.isChecked() || rbk3.isChecked()))) {
                        Toast.makeText(this, getResources().getString(R.string.vyberite_kategoriyu_sv), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else {
                        // Same saving and focus reset as the sohr branch, followed by the Ocenka
                        // screen.
                        saveText();
                        // удаляем фокус
                        sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
                        SharedPreferences.Editor ed = sPref.edit();
                        ed.putString(SAVEDFOK, "");
                        ed.commit();
                        startActivity(new Intent(this, Ocenka.class));
                    }
                }
                else Toast.makeText(this, getResources().getString(R.string.pri_prosvetke), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Derives radtolsch and chuvstvo from the thickness, scheme, mode and class or category. When
     * either field is empty nothing happens, so the previous results stay on screen.
     */
    private void recalculate() {
        if (!TextUtils.isEmpty(nomtolsch.getText().toString())
                && !TextUtils.isEmpty(diam.getText().toString())) {

            // Only the thickness is parsed. The diameter merely has to be non-empty for this
            // method to run.
            double datom1 = Double.valueOf(nomtolsch.getText().toString());

            // определяем нажатую радиокнопку
            int Koef = 0;
            // Koef is 1 to 5 for btnA, btnB, btnV, btnG and btnD, and 0 when no scheme is checked.
            switch (rg2.getCheckedRadioButtonId()) {
                case R.id.btnA:
                    Koef = 1;
                    break;
                case R.id.btnB:
                    Koef = 2;
                    break;
                case R.id.btnV:
                    Koef = 3;
                    break;
                case R.id.btnG:
                    Koef = 4;
                    break;
                case R.id.btnD:
                    Koef = 5;
                    break;
            }
            // Schemes A and B use the thickness as entered. Every other case, including no scheme,
            // doubles it and also replaces datom1, so the tables below see the doubled value.
            // String concatenation of a double gives text like "12.0" for thickness 6.
            if (Koef == 1 || Koef == 2) {
                radtolsch.setText("" + datom1);
            } else {
                radtolsch.setText("" + datom1 * 2);
                datom1 = datom1 * 2;
            }

            // считываем сохраненное значение категории/класса
            int savedpd = sPref.getInt("saved_pd", SAVEDPD);

            // класс
            if (savedpd == 0)
            {
                // определяем нажатую радиокнопку
                int savedKlass = 0;
                switch (rgk.getCheckedRadioButtonId()) {
                    case R.id.rbk1:
                        savedKlass = 1;
                        break;
                    case R.id.rbk2:
                        savedKlass = 2;
                        break;
                    case R.id.rbk3:
                        savedKlass = 3;
                        break;
                }

                sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
                // In class mode the chosen class is stored as "saved_pk" and committed after the
                // tables.
                SharedPreferences.Editor ed = sPref.edit();

                //  для 1 класса
                if (savedKlass == 1) {
                    ed.putInt("saved_pk", savedKlass);
                    // In every table the lower bound is exclusive and the upper bound inclusive,
                    // and the last band is open-ended. A value of 1 or less matches no band, so
                    // chuvstvo keeps its old text. Class 1 example: thickness 25 with scheme A
                    // stays 25, falls in (20,30] and shows "0.4".
                    if (datom1 > 1 & datom1 <= 5)
                        chuvstvo.setText("0.1");
                    if (datom1 > 5 & datom1 <= 9)
                        chuvstvo.setText("0.2");
                    if (datom1 > 9 & datom1 <= 12)
                        chuvstvo.setText("0.2");
                    if (datom1 > 12 & datom1 <= 20)
                        chuvstvo.setText("0.3");
                    if (datom1 > 20 & datom1 <= 30)
                        chuvstvo.setText("0.4");
                    if (datom1 > 30 & datom1 <= 40)
                        chuvstvo.setText("0.5");
                    if (datom1 > 40 & datom1 <= 50)
                        chuvstvo.setText("0.6");
                    if (datom1 > 50 & datom1 <= 70)
                        chuvstvo.setText("0.75");
                    if (datom1 > 70 & datom1 <= 100)
                        chuvstvo.setText("1.0");
                    if (datom1 > 100 & datom1 <= 140)
                        chuvstvo.setText("1.25");
                    if (datom1 > 140 & datom1 <= 200)
                        chuvstvo.setText("1.5");
                    if (datom1 > 200 & datom1 <= 300)
                        chuvstvo.setText("2.0");
                    if (datom1 > 300)
                        chuvstvo.setText("2.5");
                }

                // для 2 класса
                if (savedKlass == 2) {
                    ed.putInt("saved_pk", savedKlass);
                    // Class 2 example: thickness 6 with scheme V doubles to 12, falls in (9,12]
                    // and shows "0.3".
                    if (datom1 > 1 & datom1 <= 5)
                        chuvstvo.setText("0.1");
                    if (datom1 > 5 & datom1 <= 9)
                        chuvstvo.setText("0.2");
                    if (datom1 > 9 & datom1 <= 12)
                        chuvstvo.setText("0.3");
                    if (datom1 > 12 & datom1 <= 20)
                        chuvstvo.setText("0.4");
                    if (datom1 > 20 & datom1 <= 30)
                        chuvstvo.setText("0.5");
                    if (datom1 > 30 & datom1 <= 40)
                        chuvstvo.setText("0.6");
                    if (datom1 > 40 & datom1 <= 50)
                        chuvstvo.setText("0.75");
                    if (datom1 > 50 & datom1 <= 70)
                        chuvstvo.setText("1.0");
                    if (datom1 > 70 & datom1 <= 100)
                        chuvstvo.setText("1.25");
                    if (datom1 > 100 & datom1 <= 140)
                        chuvstvo.setText("1.5");
                    if (datom1 > 140 & datom1 <= 200)
                        chuvstvo.setText("2.0");
                    if (datom1 > 200)
                        chuvstvo.setText("2.5");
                }

                // для 3 класса
                if (savedKlass == 3) {
                    ed.putInt("saved_pk", savedKlass);
                    // Class 3 example: thickness 8 with scheme B stays 8, falls in (5,9] and shows
                    // "0.3".
                    if (datom1 > 1 & datom1 <= 5)
                        chuvstvo.setText("0.2");
                    if (datom1 > 5 & datom1 <= 9)
                        chuvstvo.setText("0.3");
                    if (datom1 > 9 & datom1 <= 12)
                        chuvstvo.setText("0.4");
                    if (datom1 > 12 & datom1 <= 20)
                        chuvstvo.setText("0.5");
                    if (datom1 > 20 & datom1 <= 30)
                        chuvstvo.setText("0.6");
                    if (datom1 > 30 & datom1 <= 40)
                        chuvstvo.setText("0.75");
                    if (datom1 > 40 & datom1 <= 50)
                        chuvstvo.setText("1.0");
                    if (datom1 > 50 & datom1 <= 70)
                        chuvstvo.setText("1.25");
                    if (datom1 > 70 & datom1 <= 100)
                        chuvstvo.setText("1.5");
                    if (datom1 > 100 & datom1 <= 140)
                        chuvstvo.setText("2.0");
                    if (datom1 > 140)
                        chuvstvo.setText("2.5");
                }
                // Saves "saved_pk" for class mode; with no button checked nothing was put, so
                // nothing changes.
                ed.commit();
            }

            // категория
            if (savedpd == 1) {
                // определяем нажатую радиокнопку
                int savedKlass = 0;
                // Category mode uses the same button-to-number mapping as class mode, with wider
                // and finer tables.
                switch (rgk.getCheckedRadioButtonId()) {
                    case R.id.rbk1:
                        savedKlass = 1;
                        break;
                    case R.id.rbk2:
                        savedKlass = 2;
                        break;
                    case R.id.rbk3:
                        savedKlass = 3;
                        break;
                }

                sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor ed = sPref.edit();

                //  для 1 категории
                if (savedKlass == 1) {
                    ed.putInt("saved_pk", savedKlass);
                    if (datom1 > 1 & datom1 <= 4.5)
                        chuvstvo.setText("0.1");
                    if (datom1 > 4.5 & datom1 <= 12)
                        chuvstvo.setText("0.2");
                    if (datom1 > 12 & datom1 <= 21)
                        chuvstvo.setText("0.3");
                    if (datom1 > 21 & datom1 <= 30)
                        chuvstvo.setText("0.4");
                    if (datom1 > 30 & datom1 <= 40)
                        chuvstvo.setText("0.5");
                    if (datom1 > 40 & datom1 <= 55)
                        chuvstvo.setText("0.6");
                    if (datom1 > 55 & datom1 <= 75)
                        chuvstvo.setText("0.75");
                    if (datom1 > 75 & datom1 <= 100)
                        chuvstvo.setText("1.0");
                    if (datom1 > 100 & datom1 <= 125)
                        chuvstvo.setText("1.25");
                    if (datom1 > 125 & datom1 <= 150)
                        chuvstvo.setText("1.5");
                    if (datom1 > 150 & datom1 <= 200)
                        chuvstvo.setText("2.0");
                    if (datom1 > 200 & datom1 <= 250)
                        chuvstvo.setText("2.5");
                    if (datom1 > 250 & datom1 <= 300)
                        chuvstvo.setText("3.0");
                    if (datom1 > 300 & datom1 <= 350)
                        chuvstvo.setText("3.5");
                    if (datom1 > 350 & datom1 <= 400)
                        chuvstvo.setText("4.0");
                    if (datom1 > 400 & datom1 <= 450)
                        chuvstvo.setText("4.5");
                    if (datom1 > 450 & datom1 <= 500)
                        chuvstvo.setText("5.0");
                    if (datom1 > 500 & datom1 <= 550)
                        chuvstvo.setText("5.5");
                    if (datom1 > 550)
                        chuvstvo.setText("6.0");
                }

                // для 2 категории
                if (savedKlass == 2) {
                    ed.putInt("saved_pk", savedKlass);
                    // Category II example: thickness 12.5 with scheme G doubles to 25, falls in
                    // (24,32] and shows "0.5".
                    if (datom1 > 1 & datom1 <= 3.5)
                        chuvstvo.setText("0.1");
                    if (datom1 > 3.5 & datom1 <= 10)
                        chuvstvo.setText("0.2");
                    if (datom1 > 10 & datom1 <= 18)
                        chuvstvo.setText("0.3");
                    if (datom1 > 18 & datom1 <= 24)
                        chuvstvo.setText("0.4");
                    if (datom1 > 24 & datom1 <= 32)
                        chuvstvo.setText("0.5");
                    if (datom1 > 32 & datom1 <= 44)
                        chuvstvo.setText("0.6");
                    if (datom1 > 44 & datom1 <= 60)
                        chuvstvo.setText("0.75");
                    if (datom1 > 60 & datom1 <= 80)
                        chuvstvo.setText("1.0");
                    if (datom1 > 80 & datom1 <= 100)
                        chuvstvo.setText("1.25");
                    if (datom1 > 100 & datom1 <= 120)
                        chuvstvo.setText("1.5");
                    if (datom1 > 120 & datom1 <= 140)
                        chuvstvo.setText("1.75");
                    if (datom1 > 140 & datom1 <= 160)
                        chuvstvo.setText("2.0");
                    if (datom1 > 160 & datom1 <= 200)
                        chuvstvo.setText("2.5");
                    if (datom1 > 200 & datom1 <= 240)
                        chuvstvo.setText("3.0");
                    if (datom1 > 240 & datom1 <= 280)
                        chuvstvo.setText("3.5");
                    if (datom1 > 280)
                        chuvstvo.setText("4.0");
                }

                // для 3 категории
                if (savedKlass == 3) {
                    ed.putInt("saved_pk", savedKlass);
                    // Category III example: thickness 10 with scheme D doubles to 20, falls in
                    // (18,24] and shows "0.5".
                    if (datom1 > 1 & datom1 <= 3)
                        chuvstvo.setText("0.1");
                    if (datom1 > 3 & datom1 <= 8)
                        chuvstvo.setText("0.2");
                    if (datom1 > 8 & datom1 <= 12)
                        chuvstvo.setText("0.3");
                    if (datom1 > 12 & datom1 <= 18)
                        chuvstvo.setText("0.4");
                    if (datom1 > 18 & datom1 <= 24)
                        chuvstvo.setText("0.5");
                    if (datom1 > 24 & datom1 <= 35)
                        chuvstvo.setText("0.6");
                    if (datom1 > 35 & datom1 <= 50)
                        chuvstvo.setText("0.75");
                    if (datom1 > 50 & datom1 <= 70)
                        chuvstvo.setText("1.0");
                    if (datom1 > 70 & datom1 <= 85)
                        chuvstvo.setText("1.25");
                    if (datom1 > 85 & datom1 <= 100)
                        chuvstvo.setText("1.5");
                    if (datom1 > 100 & datom1 <= 130)
                        chuvstvo.setText("2.0");
                    if (datom1 > 130 & datom1 <= 165)
                        chuvstvo.setText("2.5");
                    if (datom1 > 165 & datom1 <= 200)
                        chuvstvo.setText("3.0");
                    if (datom1 > 200 & datom1 <= 225)
                        chuvstvo.setText("3.5");
                    if (datom1 > 225)
                        chuvstvo.setText("4.0");
                }

            }
        }
    }

    // сохранение текста в соответствующие pref
    void saveText()
    {
        // Persists the raw inputs and the displayed results as strings, then the selections as
        // numbers, all in one commit.
        sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(SAVED_TOLSCHNOM, nomtolsch.getText().toString());
        ed.putString(SAVED_TOLSCHNOMTV, nomtolsch.getText().toString());
        ed.putString(SAVED_TOLSCHRAD, radtolsch.getText().toString());
        ed.putString(SAVED_CHUVSTVO, chuvstvo.getText().toString());
        ed.putString(SAVED_DIAM, diam.getText().toString());

        // определяем нажатую радиокнопку
        int savedTolschKoef = 0;
        // Uses the same scheme numbering as recalculate and loadText, with 0 stored when no scheme
        // is checked.
        switch (rg2.getCheckedRadioButtonId()) {

            case R.id.btnA:
                savedTolschKoef = 1;
                break;

            case R.id.btnB:
                savedTolschKoef = 2;
                break;
            case R.id.btnV:
                savedTolschKoef = 3;
                break;
            case R.id.btnG:
                savedTolschKoef = 4;
                break;
            case R.id.btnD:
                savedTolschKoef = 5;
                break;
        }
        // Updating the field also changes the default that a later loadText in the same instance
        // would use.
        SAVED_SHEMA = savedTolschKoef;
        ed.putInt("Koef", SAVED_SHEMA);

        // определяем нажатую радиокнопку
        int savedKlass = 0;
        // The class or category is stored as 1 to 3 under "Kat", or 0 if none is checked.
        switch (rgk.getCheckedRadioButtonId()) {
            case R.id.rbk1:
                savedKlass = 1;
                break;
            case R.id.rbk2:
                savedKlass = 2;
                break;
            case R.id.rbk3:
                savedKlass = 3;
                break;
        }
        SAVED_KAT = savedKlass;
        ed.putInt("Kat", SAVED_KAT);
        // commit writes synchronously, so the values are on disk before the caller starts the next
        // activity.
        ed.commit();
    }

    // чтение сохраненных значений
    void loadText()
    {
        // Restores both inputs and both result texts. If both inputs are non-empty, the restored
        // results are replaced right after by the recalculate call in onCreate.
        sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        String savedtolschnomtv = sPref.getString(SAVED_TOLSCHNOMTV, "");
        nomtolsch.setText(savedtolschnomtv);
        String savedtolschrad = sPref.getString(SAVED_TOLSCHRAD, "");
        radtolsch.setText(savedtolschrad);
        String savedDiam = sPref.getString(SAVED_DIAM, "");
        diam.setText(savedDiam);
        String savedChuvstvo = sPref.getString(SAVED_CHUVSTVO, "");
        chuvstvo.setText(savedChuvstvo);

        // отображаем выбранную радиокнопку
        int savedTolschKoef = sPref.getInt("Koef", SAVED_SHEMA);
        // A stored value outside 1 to 5, such as the 0 saved when no scheme was chosen, checks no
        // scheme button here.
        if (savedTolschKoef == 1)
            btnA.setChecked(true);
        if (savedTolschKoef == 2)
            btnB.setChecked(true);
        if (savedTolschKoef == 3)
            btnV.setChecked(true);
        if (savedTolschKoef == 4)
            btnG.setChecked(true);
        if (savedTolschKoef == 5)
            btnD.setChecked(true);

        // отображаем выбранную радиокнопку
        int savedKlass = sPref.getInt("Kat", SAVED_KAT);
        // Likewise, a stored "Kat" of 0 leaves all three class or category buttons unchecked.
        if (savedKlass == 1)
            rbk1.setChecked(true);
        if (savedKlass == 2)
            rbk2.setChecked(true);
        if (savedKlass == 3)
            rbk3.setChecked(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        // Only forwards to the base class. Android calls this method only for the changes the
        // manifest declares as handled; for other changes the activity is recreated and onCreate
        // restores everything from preferences.
        super.onConfigurationChanged(newConfig);
    }

}
