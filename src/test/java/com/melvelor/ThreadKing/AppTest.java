/*
 * Drives the app through Robolectric as a user would: each test starts MainActivity, switches
 * tabs, picks spinner items, clicks buttons or toggles preferences, then reads the views and list
 * adapters. Helpers look views up in the activity field, which start sets to MainActivity and
 * findDrill replaces with the FindDrill it launched. Every action that posts work is followed by
 * idle, so the main looper has run fragment transactions and callbacks before the asserts.
 */
package com.melvelor.ThreadKing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvelor.ThreadKing.fragment.Fragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Each job of the app, started from the launcher as a person would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Rows the drill chart lists with default settings; the mm checks subtract the rows of the
     * hidden category from it.
     */
    private static final int DATA1_ROWS = 192;
    private Activity activity;

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity = main;
        return main;
    }

    private static void idle() {
        // Runs all tasks queued on the main looper, such as tab fragment transactions and spinner
        // selection callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setPref(String key, boolean value) {
        // commit writes synchronously, so the value is stored before the next activity or view
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean(key, value).commit();
    }

    private void showTab(int index) {
        activity.getActionBar().setSelectedNavigationItem(index);
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void select(int spinnerId, String item) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        // Labels must match the item's toString exactly; a missing one fails here rather than at a
        // later assert.
        throw new AssertionError(item + " not in spinner");
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Column `column` of every row that the list with this id holds. */
    private List<String> column(int listId, int column) {
        Adapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        List<String> values = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Assumes every adapter item is a String[]; any other type fails the cast.
            values.add(((String[]) adapter.getItem(i))[column]);
        }
        return values;
    }

    private View row(int listId, int column, String value) {
        ListView list = activity.findViewById(listId);
        // Builds a fresh view with no convertView for the first row whose column matches, so it
        // shows the current binding; an absent value gives index -1.
        return list.getAdapter().getView(column(listId, column).indexOf(value), null, list);
    }

    @Test
    public void startShowsFiveTabsFilledChartAndSettingsItem() {
        MainActivity main = start();
        ActionBar actionBar = main.getActionBar();
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
        assertEquals(5, actionBar.getTabCount());
        assertTrue(main.getFragmentManager().findFragmentById(android.R.id.content) instanceof Fragment1);
        assertEquals("Decimal (in)", text(R.id.textView28));
        assertEquals(DATA1_ROWS, ((ListView) main.findViewById(R.id.listView2)).getCount());
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.action_settings));
    }

    @Test
    public void chartFollowsUnitAndCategorySettings() {
        // Unit false selects mm and isLetter false hides the letter drills: 26 rows, F among them,
        // leaving #7 at 5.105 mm.
        setPref("Unit", false);
        setPref("isLetter", false);
        start();
        assertMmChartWithout(26, "F", "#7", "5.105");
    }

    /** The chart in mm without one category of `missing` rows, of which `gone` is one. */
    private void assertMmChartWithout(int missing, String gone, String name, String mm) {
        assertEquals("Decimal (mm)", text(R.id.textView28));
        List<String> names = column(R.id.listView2, 1);
        assertEquals(DATA1_ROWS - missing, names.size());
        assertFalse(names.contains(gone));
        assertEquals(mm, column(R.id.listView2, 2).get(names.indexOf(name)));
    }

    @Test
    public void tapColumnFollowsCoarseAndFineSettings() {
        start();
        // Rows: #7 coarse 1/4-20, #3 fine 1/4-28, R other 1/8-27 NPT; settings: coarse, fine.
        String[] drills = {"#7", "#3", "R"};
        String[][] expected = {
                {"true", "true", "1/4-20 UNC", "1/4-28 UNF", "1/8-27 NPT"},
                {"false", "true", "", "1/4-28 UNF", "1/8-27 NPT"},
                {"true", "false", "1/4-20 UNC", "", "1/8-27 NPT"},
                {"false", "false", "", "", ""}};
        // Preferences change after start with no reload; row builds each view again, so each pair
        // of isCourse and isFine values is checked against the tap column straight away.
        for (String[] e : expected) {
            setPref("isCourse", Boolean.parseBoolean(e[0]));
            setPref("isFine", Boolean.parseBoolean(e[1]));
            for (int i = 0; i < drills.length; i++) {
                TextView tap = row(R.id.listView2, 1, drills[i]).findViewById(R.id.textView93);
                assertEquals(e[0] + e[1] + drills[i], e[i + 2], tap.getText().toString());
            }
        }
        // isFine stays false from the last pass; with coarse back on, the #7 coarse tap is drawn
        // bold.
        setPref("isCourse", true);
        TextView coarse = row(R.id.listView2, 1, "#7").findViewById(R.id.textView93);
        assertEquals(Typeface.BOLD, coarse.getTypeface().getStyle());
    }

    @Test
    public void settingsChangeReloadsChart() {
        MainActivity main = start();
        ShadowActivity shadow = shadowOf(main);
        shadow.clickMenuItem(R.id.action_settings);
        // The settings item must start Setting for a result; the same intent is replayed into a
        // new Setting and, below, into receiveResult.
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Setting.class.getName(), intent.getComponent().getClassName());

        Setting setting = Robolectric.buildActivity(Setting.class, intent).setup().get();
        ShadowActivity settingShadow = shadowOf(setting);
        // Nothing has changed yet, so the result is still the default.
        assertEquals(Activity.RESULT_CANCELED, settingShadow.getResultCode());
        ((CheckBoxPreference) setting.findPreference("Unit")).setChecked(false);
        ((CheckBoxPreference) setting.findPreference("isWire")).setChecked(false);
        // One checkbox change already sets RESULT_OK; setChecked persists the value.
        assertEquals(Activity.RESULT_OK, settingShadow.getResultCode());

        // Delivering the result to MainActivity makes the chart reload in mm and without the wire
        // rows: 80 fewer, #7 gone, F at 6.528 mm.
        shadow.receiveResult(intent, settingShadow.getResultCode(), settingShadow.getResultIntent());
        idle();
        assertMmChartWithout(80, "#7", "F", "6.528");
    }

    @Test
    public void pipeTabListsPipeThreads() {
        start();
        showTab(1);
        List<String> sizes = column(R.id.listViewPipe, 0);
        // The pipe list holds 10 threads; 1/8-27 shows 0.4050 and drill R.
        assertEquals(10, sizes.size());
        View row = row(R.id.listViewPipe, 0, "1/8-27");
        assertEquals("0.4050", ((TextView) row.findViewById(R.id.textView15)).getText().toString());
        assertEquals("R", ((TextView) row.findViewById(R.id.textView16)).getText().toString());
    }

    /** On a calculator tab: 1/4-20 UNC in inch, then M10x1.5 in metric, with the second spinner's item. */
    private void calculate(int tab, int threadSpinner, int secondSpinner, String second,
                           int metricButton, int result, String inch, String metric) {
        start();
        showTab(tab);
        select(threadSpinner, "1/4-20 UNC");
        select(secondSpinner, second);
        assertEquals(inch, text(result));
        // The unit button is pressed between the passes, and select fails unless M10x1.5 is then
        // in the thread spinner.
        click(metricButton);
        select(threadSpinner, "M10x1.5");
        select(secondSpinner, second);
        assertEquals(metric, text(result));
    }

    @Test
    public void cuttingTapDrillSize() {
        // Matches the percentage formula in FindDrill solved for the drill: 0.25 − 75 × 0.01299 /
        // 20 ≈ 0.2013 in, and 10 − 75 × 1.5 / 76.98 ≈ 8.539 mm.
        calculate(2, R.id.spinner30, R.id.spinner31, "75%", R.id.button31, R.id.textView32,
                "Tap Drill Size: 0.2013 in", "Tap Drill Size: 8.539 mm");
    }

    @Test
    public void formingTapDrillSize() {
        // The forming constants give 0.25 − 75 × 0.0068 / 20 = 0.2245 in and 10 − 75 × 1.5 /
        // 147.06 ≈ 9.235 mm.
        calculate(3, R.id.spinner, R.id.spinner2, "75%", R.id.button22, R.id.textView3,
                "Tap Drill Size: 0.2245 in", "Tap Drill Size: 9.235 mm");
    }

    /** Presses the find drill button of a tab and starts the activity it asked for. */
    private void findDrill(int tab, int threadSpinner, int button) {
        start();
        showTab(tab);
        select(threadSpinner, "1/4-20 UNC");
        click(button);
        // The button must start an activity; its intent carries the fragment's extras into the
        // FindDrill built from it, which then becomes the activity the helpers read.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        activity = Robolectric.buildActivity(FindDrill.class, intent).setup().get();
    }

    @Test
    public void findDrillListsDrillsWithThreadPercentage() {
        findDrill(2, R.id.spinner30, R.id.button32);
        assertEquals("1/4-20 UNC, Cutting tap", text(R.id.textViewFindTitle));
        List<String> names = column(R.id.listViewFind, 1);
        List<String> percents = column(R.id.listViewFind, 3);
        // Column 1 holds number and letter names, column 2 the inch size and column 3 the
        // percentage; 13/64 sits in the fractional column 0.
        assertEquals("75.4%", percents.get(names.indexOf("#7")));
        assertEquals("0.2010", column(R.id.listViewFind, 2).get(names.indexOf("#7")));
        assertTrue(column(R.id.listViewFind, 0).contains("13/64"));
        // Every listed percentage lies inside the 50 to 85 bounds, ends included.
        for (String percent : percents) {
            float value = Float.parseFloat(percent.replace("%", ""));
            assertTrue(percent, value >= 50 && value <= 85);
        }

        findDrill(3, R.id.spinner, R.id.button3);
        names = column(R.id.listViewFind, 1);
        // For forming, #7 gives 0.049 × 20 / 0.0068 ≈ 144%, which is out of range, so it is not
        // listed.
        assertFalse(names.contains("#7"));
        assertEquals("64.7%", column(R.id.listViewFind, 3).get(names.indexOf("#1")));
    }

    @Test
    public void speedAndFeed() {
        // The expected strings must match exactly, trailing spaces included.
        calculate(4, R.id.spinner50, R.id.spinner51, "Mild Steel", R.id.button51, R.id.textView52,
                "RPM:764   IPR:0.0500   IPM:38.2000 ", "RPM:485   IPR:0.0591   IPM:28.6417 ");
    }
}
