/*
 * Robolectric tests for the forced-update gate shown when the main screen starts. Three
 * "remoteconfig." system properties are set once before the class runs and cleared once after it.
 * The first test checks that the dialog ignores Back and that its positive button opens the
 * configured store link through a VIEW intent. The second test sets the installed versionName
 * equal to the required one and expects no dialog at all.
 */
package com.talranor.forceupdate;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.talranor.AppTestRunner;
import com.talranor.Ui;
import com.talranor.menu.MenuTab;
import com.talranor.navigationdrawer.view.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store has version 1.1 out and requires it; the remote-config stand-in reads that at the app's start. */
@RunWith(AppTestRunner.class)
public class ForceUpdateTest {
    /**
     * Entries pair by index with the values array in the setup method, so both arrays must stay in
     * the same order and have the same length.
     */
    private static final String[] KEYS = {"force_update_required", "force_update_current_version", "force_update_store_url"};

    @BeforeClass
    public static void storeRequiresVersionOnePointOne() {
        String[] values = {"true", "1.1", "https://store.example/apps/talranor"};
        for (int i = 0; i < KEYS.length; i++) {
            // System properties are JVM-wide, so they stay visible to every test in this class
            // until the clear method runs.
            System.setProperty("remoteconfig." + KEYS[i], values[i]);
        }
    }

    @AfterClass
    public static void clear() {
        for (String key : KEYS) {
            // Removing them after the class keeps later test classes in the same JVM from starting
            // with a forced update.
            System.clearProperty("remoteconfig." + key);
        }
    }

    @Test
    public void olderAppMustUpdateThroughTheStore() {
        MainActivity main = MenuTab.start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        // Back must leave the dialog open; an update that can be dismissed would not be forced.
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's handler run before the started activity is read.
        Ui.idle(100);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://store.example/apps/talranor"), store.getData());
    }

    @Test
    public void appAlreadyAtTheStoreVersionIsNotStopped() {
        // Sets the installed version to "1.1", the same as the required version, so this start has
        // nothing to force.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1";
        MenuTab.start();
        // Null means no dialog was created, not just one that is hidden.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
