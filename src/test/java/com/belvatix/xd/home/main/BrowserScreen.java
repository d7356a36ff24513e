/*
 * Shared Robolectric fixture for the tests that drive the details screen's file browsers the way a
 * user does. Before each test, makeFolder builds a folder "browse" on external storage: a
 * subfolder, two text files of 100 and 10 bytes, and a dot file. A subclass opens the screen with
 * open, then uses waitFor, row and settle to wait for the list, because the folder is read off the
 * main thread. It picks rows with select, fires popup items of the selection bar with more, and
 * runs folder pickers with openPicker, enter and returnFrom, or with pick, which does all three.
 * The fields activity, controller and request are filled by open and openPicker, so those calls
 * must come first.
 */
package com.belvatix.xd.home.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.EntryActionsBase;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.coredata.SelectionController;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browsers of the details screen (XDModleDetails) on a folder under Robolectric's external
 * storage, driven as the user does; the tests of each browser extend this.
 */
public abstract class BrowserScreen {

    /**
     * Set by makeFolder before every test. All file assertions and the path handed to open are
     * relative to it.
     */
    File root;
    /**
     * Filled by open; every helper that looks up views needs open to have run first.
     */
    XDModleDetails activity;
    ActivityController<XDModleDetails> controller;

    /**
     * The contents are chosen for the sort tests. By size, b.txt (10 bytes) comes before a.txt
     * (100 bytes). zdir sorts after both files by name, yet it is listed first, which shows that
     * folders come before files. ".hidden" only appears when hidden files are shown.
     */
    @Before
    public void makeFolder() throws Exception {
        root = new File(Environment.getExternalStorageDirectory(), "browse");
        new File(root, "zdir").mkdirs();
        write(new File(root, "a.txt"), 100);
        write(new File(root, "b.txt"), 10);
        write(new File(root, ".hidden"), 1);
    }

    /**
     * Writes a file of zero bytes, so File.length() equals the count given; the size assertions
     * rely on that.
     */
    static void write(File f, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
    }

    /** The details screen with a module, as the home page (type and path) or the left menu (type) starts it. */
    void open(int type, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class);
        intent.putExtra(Extras.EXTRA_TYPE, type);
        // The path extra is added only when a path is given, since a start from the left menu
        // carries only the type.
        if (path != null) intent.putExtra(Extras.EXTRA_PATH, path);
        // setup() runs the activity through create, start and resume, so the first folder read has
        // already started when this returns.
        controller = Robolectric.buildActivity(XDModleDetails.class, intent).setup();
        activity = controller.get();
    }

    /**
     * Reads the names straight from the list's adapter. Before the first read delivers, there is
     * no adapter, and the result is an empty list.
     */
    List<String> shown() {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        List<String> names = new ArrayList<>();
        if (list.getAdapter() == null) return names;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FileBaseInfo) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** Idles the main looper until the list shows what is expected (the folder is read on a thread). */
    List<String> waitFor(List<String> expected) throws InterruptedException {
        // Tries up to 300 rounds of 10 ms, about three seconds. Each round idles the main looper
        // so results posted from the reading thread reach the adapter.
        for (int i = 0; i < 300 && !expected.equals(shown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns the list as it stands even on timeout, so the caller's assertEquals reports what
        // was actually shown.
        return shown();
    }

    /** Lets the folder reads started so far finish and reach the list. */
    void settle() throws InterruptedException {
        // Finds the reading threads by their class's simple name and joins each one. This works
        // only for reads that have already started.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getSimpleName().equals("SdCardLoadTask")) t.join();
        }
        // The joined threads have only posted their results; idling the looper delivers them to
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a Button whose label matches. contentEquals is used because getText
     * returns a CharSequence that may not be a String. The result is null when no button matches.
     */
    public static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    void select(String... names) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        List<String> listed = shown();
        // A long click on the first name enters selection mode; each later name is added by a
        // plain item click. All positions come from one snapshot taken before any click, so the
        // list must not change in between.
        list.getOnItemLongClickListener().onItemLongClick(list, null, listed.indexOf(names[0]), 0);
        for (int i = 1; i < names.length; i++) list.performItemClick(null, listed.indexOf(names[i]), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void more(int item) throws Exception {
        activity.findViewById(R.id.button_more).performClick();
        // The popup menu behind the "more" button is held by the private field currentOperation of
        // the SelectionController, so it is read by reflection. performIdentifierAction fires the
        // item without showing the popup.
        java.lang.reflect.Field bar = SelectionController.class.getDeclaredField("currentOperation");
        bar.setAccessible(true);
        EntryActionsBase panel = (EntryActionsBase) bar.get(SelectionController.getInstance(activity));
        panel.popupMenu.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int row(ListView list, String name) throws InterruptedException {
        // Polls up to 300 times, 10 ms apart, until the name appears. It throws an AssertionError
        // naming the row, so a missing row fails with a readable message.
        for (int t = 0; t < 300; t++) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (name.equals(((FileBaseInfo) list.getAdapter().getItem(i)).getName())) return i;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * The for-result request recorded by openPicker; returnFrom answers it, and tests read its
     * requestCode.
     */
    ShadowActivity.IntentForResult request;

    /** The folder picker the bar started, as the system runs it: the browser pauses. */
    <T extends Activity> T openPicker(Class<T> picker) {
        // Takes the next activity that the browser started for a result and checks that it is the
        // expected picker class.
        request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        // The browser is paused before the picker is built, as the system would do when a screen
        // opens on top of it.
        controller.pause();
        return Robolectric.buildActivity(picker, request.intent).setup().get();
    }

    /** Taps the folders one after the other in a picker's list. */
    static void enter(ListView list, String... folders) throws InterruptedException {
        for (String folder : folders) {
            int pos = row(list, folder);
            // The position is also passed as the item id.
            list.performItemClick(null, pos, pos);
        }
    }

    /** Once the picker closes, its result goes back to the browser, which resumes. */
    void returnFrom(Activity screen) throws InterruptedException {
        // Confirming may finish the picker only after work on another thread, so this polls for up
        // to about three seconds.
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        // Hands the picker's result code and intent to the browser's onActivityResult. The
        // original request intent is passed so Robolectric can match it to its request code.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Resumes only after the result is delivered, matching the system's order.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker: opens the folders named and confirms. */
    <T extends Activity> T pick(Class<T> picker, int listId, int confirmId, String... folders) throws Exception {
        // Needs the browser to have just started the picker; the folder names are tapped in order
        // from the picker's top level.
        T screen = openPicker(picker);
        enter((ListView) screen.findViewById(listId), folders);
        screen.findViewById(confirmId).performClick();
        returnFrom(screen);
        return screen;
    }
}
