/*
 * Robolectric tests of the expense request form against the local server that ServerTest starts,
 * which is expected to save each upload in the uploads folder as the file plus a properties file
 * of its text fields. Setup opens the form with the sample user's extras, writes a small receipt
 * file, and fills in amount, description and mileage. The tests cover choosing an expendable and
 * picking the receipt from the gallery. They also cover a late grant, a denial of the storage
 * permission, a cancelled pick, an error status from a second server, and an image with no file
 * path. Outcomes are read from the latest toast and the progress dialog.
 */
package com.zaldedor.techsavanna.donny;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class VehicleActivityTest extends ServerTest {
    /**
     * Arbitrary bytes, compared byte for byte after the upload to show that the file reaches the
     * server unchanged.
     */
    private static final byte[] RECEIPT = {(byte) 0xFF, (byte) 0xD8, 0, 13, 10, 45, 45, (byte) 0xD9};
    private VehicleActivity activity;
    private File receipt;

    @Before
    public void openForm() throws Exception {
        activity = Robolectric.buildActivity(VehicleActivity.class,
                TeamLeaderActivityTest.userIntent(VehicleActivity.class)).setup().get();
        // folder is ServerTest's TemporaryFolder rule, so the receipt is deleted after each test.
        receipt = folder.newFile("receipt.jpg");
        Files.write(receipt.toPath(), RECEIPT);
        ((EditText) activity.findViewById(R.id.amount)).setText("2500");
        ((EditText) activity.findViewById(R.id.description)).setText("Fuel for site A");
        ((EditText) activity.findViewById(R.id.entermileage)).setText("12040");
    }

    @Test
    public void pickedExpendableAndReceiptReachTheServer() throws Exception {
        // Before any choice, these buttons show the vregno and the first and last names from the
        // user's extras.
        assertEquals("KBX 123A", ((Button) activity.findViewById(R.id.choosevehiclebtn)).getText().toString());
        assertEquals("John Doe", ((Button) activity.findViewById(R.id.chooseteamleaderbtn)).getText().toString());

        Button expendable = activity.findViewById(R.id.Expendiablebtn);
        expendable.performClick();
        // The form shows the picker under this exact tag, and the lookup finds it only by that
        // tag.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Dialog Fragment");
        final ListView list = picker.getView().findViewById(R.id.list);
        EditText search = picker.getView().findViewById(R.id.search);
        // The list's adapter exists only after the expendables fetch answers, so the search is
        // typed after this wait.
        waitFor(() -> list.getAdapter() != null);
        search.setText("A");
        // With "A", two of the four expendables are expected to remain, and clearing the text
        // brings all four back.
        assertEquals(2, list.getAdapter().getCount());
        search.setText("");
        assertEquals(4, list.getAdapter().getCount());
        search.setText("A");
        // Position 0 is taken from the filtered rows, so the chosen item is the first match for
        // "A", not the first of all four.
        list.performItemClick(null, 0, 0);
        // Idling the main looper lets the dismissal finish before the dialog is checked for null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(picker.getDialog());
        assertEquals("Tyre repair", expendable.getText().toString());

        // Granting the permission before the pick lets the form upload at once instead of asking
        // first.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pickReceipt(Uri.fromFile(receipt));
        // The toast is expected to read "Success " followed by the server's success value, and the
        // progress dialog must be closed by then.
        waitFor(() -> "Success true".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The chosen expendable is expected as the expence field.
        assertSaved("Tyre repair");
    }

    @Test
    public void withoutPermissionItAsksAndUploadsOnTheGrant() throws Exception {
        // Without the permission the form must ask for storage access, and nothing may reach the
        // server until the answer comes.
        pickReceipt(Uri.fromFile(receipt));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertFalse(new File(uploads, receipt.getName()).exists());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests on its own, so the test delivers the
        // result with the request code the form used.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "Success true".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No expendable was chosen in this test, and a single space is expected in the expence
        // field.
        assertSaved(" ");
    }

    @Test
    public void aCancelledPickOrADeniedPermissionOnlyClosesTheProgressDialog() {
        // A cancelled pick with no data must close the progress dialog without asking for the
        // permission.
        activity.findViewById(R.id.requestbtn).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        pickReceipt(Uri.fromFile(receipt));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The uploads folder appears only with an upload, so its absence shows that nothing was
        // sent.
        assertFalse(uploads.exists());
    }

    @Test
    public void anErrorStatusIsShownAsNoSuccess() throws Exception {
        // A second server on a free loopback port that answers every path with status 500 and no
        // body. Switching http.proxyPort routes the app's requests to it.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
        pickReceipt(Uri.fromFile(receipt));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // With the error status no body is parsed, so the toast shows "Success null".
        waitFor(() -> "Success null".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second pick, with the permission already held, is expected to show "Success false"
        // instead.
        pickReceipt(Uri.fromFile(receipt));
        waitFor(() -> "Success false".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // stop(0) closes this server at once; ServerTest's After method stops its own server.
        broken.stop(0);
    }

    @Test
    public void anImageWithoutAFilePathFailsWithoutACrash() throws Exception {
        // A content uri whose cursor returns -1 from getColumnIndex, so no file path can be found
        // for the picked image.
        Uri picked = Uri.parse("content://receipts.example/receipt/7");
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return -1;
            }

            @Override
            public void close() {
            }
        });
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pickReceipt(picked);
        // The form must close its progress dialog without uploading and without throwing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(uploads.exists());
    }

    /**
     * Clicks the request button, checks that it opened a gallery pick for any image type, and
     * returns the given uri as the user's choice.
     */
    private void pickReceipt(Uri picked) {
        activity.findViewById(R.id.requestbtn).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * Reads what the server saved: the receipt's bytes under its own name and, beside it, a
     * properties file that holds each multipart text field.
     */
    private void assertSaved(String expence) throws Exception {
        assertArrayEquals(RECEIPT, Files.readAllBytes(new File(uploads, "receipt.jpg").toPath()));
        Properties fields = new Properties();
        try (FileInputStream in = new FileInputStream(new File(uploads, "receipt.jpg.properties"))) {
            fields.load(in);
        }
        assertEquals("receipt.jpg", fields.getProperty("filename"));
        assertEquals("2500", fields.getProperty("amount"));
        assertEquals("Fuel for site A", fields.getProperty("description"));
        assertEquals("12040", fields.getProperty("mileage"));
        assertEquals(expence, fields.getProperty("expence"));
        assertEquals("KBX 123A", fields.getProperty("vregno"));
        // drivername is expected to carry only the first name from the user's extras.
        assertEquals("John", fields.getProperty("drivername"));
    }
}
