/*
 * Builds an expense request for the vehicle and person passed in, then uploads a picked gallery
 * image together with the form as a multipart Retrofit call. The request button opens the gallery.
 * onActivityResult shows a progress dialog, reads the amount, description and mileage fields and
 * the expense type. If READ_EXTERNAL_STORAGE is already held, it uploads straight away; otherwise
 * it asks for the permission, and onPermissionsGranted repeats the upload using the image Uri
 * saved in a field. The expense type reaches this screen only through the "expencetxt" key in
 * default SharedPreferences, which the ExpendableFragment button displays and both upload paths
 * send.
 */
package com.zaldedor.techsavanna.donny;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldedor.techsavanna.donny.fragments.ExpendableFragment;
import com.zaldedor.techsavanna.donny.helper.UploadImageInterface;
import com.zaldedor.techsavanna.donny.methods.UploadObject;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VehicleActivity extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks {
    /**
     * Form text is copied into these fields at upload time, not as the user types.
     */
    String amountst, descriptionst, entermileagest, vehicleex= "service";
    EditText amount, description, entermileage;
    /**
     * Filled from the launching Intent. vregno and first_name are also sent in the upload as the
     * vehicle and driver-name parts.
     */
    String name,username, email, contact, group_id,vregno,
            first_name,last_name;
    Button choosevehiclebtn, chooseteamleaderbtn, Expendiablebtn, requestbtn;
    ProgressDialog pDialog;

    /**
     * Request code handed to EasyPermissions when it asks for storage access.
     */
    private static final int READ_REQUEST_CODE=300;
    /**
     * Tags the gallery pick, so onActivityResult can tell it apart from other results.
     */
    private static final int REQUEST_GALLERY_CODE=200;
    private static final String TAG = "VehicleActivity";
    /**
     * Kept in a field so the upload can still find the chosen image when it only runs later, from
     * onPermissionsGranted.
     */
    private Uri uri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // find the form views of activity_vehicle
        choosevehiclebtn = (Button) findViewById(R.id.choosevehiclebtn);
        chooseteamleaderbtn = (Button) findViewById(R.id.chooseteamleaderbtn);
        Expendiablebtn = (Button) findViewById(R.id.Expendiablebtn);
        amount = (EditText)findViewById(R.id.amount);
        description = (EditText)findViewById(R.id.description);
        entermileage = (EditText)findViewById(R.id.entermileage);
        requestbtn = (Button)findViewById(R.id.requestbtn);

        // A missing key becomes a single space, which is then shown on the buttons and sent as a
        // form part.
        username = getIntent().getExtras().getString("username", " ");
        email = getIntent().getExtras().getString("email", " ");
        contact = getIntent().getExtras().getString("contact", " ");
        group_id = getIntent().getExtras().getString("group_id", " ");
        vregno = getIntent().getExtras().getString("vregno", " ");
        first_name = getIntent().getExtras().getString("first_name"," ");
        last_name = getIntent().getExtras().getString("last_name", " ");


        final FragmentManager fm = getSupportFragmentManager();




        // These buttons show the vehicle registration and the person's full name, for example
        // "Jane" + " " + "Doe" gives "Jane Doe". No click handler is set on them here.
        choosevehiclebtn.setText(vregno);
        chooseteamleaderbtn.setText(first_name+" "+last_name);



        Expendiablebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpendableFragment expendableDialog = new ExpendableFragment();
                expendableDialog.show(fm, "Dialog Fragment");
                // show() only schedules the fragment transaction. Running it now creates the
                // dialog, so getDialog() on the next line returns it instead of null.
                fm.executePendingTransactions();
                // When the expense dialog closes, the button label is replaced with whatever is
                // stored under "expencetxt". This is a single space if nothing has been stored
                // yet.
                expendableDialog.getDialog().setOnDismissListener(
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                                SharedPreferences expencepref
                                        = PreferenceManager.getDefaultSharedPreferences(VehicleActivity.this);
                                String expenceval = expencepref.getString("expencetxt", " ");
                                System.out.println("data found n" + expenceval);
                                Expendiablebtn.setText(expenceval);
                            }
                        });
            }
        });



        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        // Only starts the image pick. The form is read and the upload is made in onActivityResult,
        // once the image comes back.
        requestbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, REQUEST_GALLERY_CODE);

            }
        });
    }


    /**
     * Passing results on to EasyPermissions is what makes it call onPermissionsGranted or
     * onPermissionsDenied below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The dialog is built and shown for every result, before the request code is checked. A
        // cancelled pick therefore shows it briefly, and the final else branch dismisses it.
        pDialog = new ProgressDialog(VehicleActivity.this,
                R.style.Theme_AppCompat_DayNight_DarkActionBar);
        pDialog.setIndeterminate(true);
        pDialog.setMessage("Loading..");
        pDialog.setCancelable(false);
        // Fixes the dialog window at 600 by 400 pixels.
        pDialog.getWindow().setLayout(600, 400);
        showpDialog();
        // Only a successful return from the gallery request goes on. If permission then has to be
        // requested, the dialog stays up until an upload callback or onPermissionsDenied hides it.
        if(requestCode == REQUEST_GALLERY_CODE && resultCode == RESULT_OK){
            // The picked image's content Uri.
            uri = data.getData();
            amountst = amount.getText().toString();
            descriptionst = description.getText().toString();
            entermileagest = entermileage.getText().toString();

            SharedPreferences expencepref
                    = PreferenceManager.getDefaultSharedPreferences(VehicleActivity.this);
            // Expense type chosen in the dialog, or a single space if none was chosen.
            String expence = expencepref.getString("expencetxt", " ");

            if(EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE))
            {
                // Turns the content Uri into a filesystem path so the image can be sent as a File.
                String realPath = getRealPathFromURIPath(uri, VehicleActivity.this);
                File file = new File(realPath);
                Log.d(TAG, "Filename "+file.getName());
                // The image becomes a multipart part named "file", carrying the file's own name.
                // Each form value below becomes a separate plain-text part.
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

                RequestBody filename = RequestBody.create(MediaType.parse("text/plain"), file.getName());
                RequestBody am = RequestBody.create(MediaType.parse("text/plain"), amountst);
                RequestBody descn = RequestBody.create(MediaType.parse("text/plain"), descriptionst);
                RequestBody entermil = RequestBody.create(MediaType.parse("text/plain"), entermileagest);
                RequestBody exp =  RequestBody.create(MediaType.parse("text/plain"), expence);
                RequestBody vregnum =  RequestBody.create(MediaType.parse("text/plain"), vregno);
                RequestBody drivername =  RequestBody.create(MediaType.parse("text/plain"), first_name);
                System.out.println("data out"+vregnum+drivername);
                // A Retrofit client is built for each upload. The Gson converter turns the
                // response body into an UploadObject.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("http://upload-host.example/app/")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                UploadImageInterface uploadImage = retrofit.create(UploadImageInterface.class);
                Call<UploadObject> fileUpload = uploadImage.uploadFile(body, filename, am, descn, entermil, exp, vregnum, drivername);
                System.out.println("data out"+fileUpload);
                // enqueue sends the request in the background. Retrofit on Android delivers both
                // callbacks on the main thread, so they can show Toasts and dismiss the dialog.
                fileUpload.enqueue(new Callback<UploadObject>() {
                    @Override
                    public void onResponse(Call<UploadObject> call, Response<UploadObject> response) {
                        Toast.makeText(VehicleActivity.this, "Response "+response.raw().message(),
                                Toast.LENGTH_LONG).show();
                        // Shows true only when a body was parsed and its success flag is set; a
                        // missing body shows false.
                        Toast.makeText(VehicleActivity.this, "Success "+(response.body() != null && response.body().getSuccess()),
                                Toast.LENGTH_LONG).show();
                        hidepDialog();
                    }
                    @Override
                    public void onFailure(Call<UploadObject> call, Throwable t) {

                        Log.d(TAG, "Error "+t.getMessage());
                        Toast.makeText(VehicleActivity.this, "Error "+t.getMessage(),
                                Toast.LENGTH_LONG).show();
                        hidepDialog();
                    }
                });
            }
            else
            {
                // no storage permission yet, so request it
                EasyPermissions.requestPermissions(this, getString(R.string.read_file), READ_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);

            }

        }
        else
        {
            // A cancelled pick or a different request code: dismiss the dialog shown above.
            hidepDialog();
        }
    }


    /**
     * Looks up the image's DATA column through the content resolver. With no cursor, the Uri's own
     * path is returned. With a cursor, the first row's DATA value is used. If the column is
     * missing (idx is -1), there are no rows, or the value is null, it falls back to the Uri path
     * as well. The cursor is closed on every path that gets one.
     */
    private String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
            return path == null ? contentURI.getPath() : path;
        }
    }
    /**
     * Runs the same upload as onActivityResult, using the Uri saved there. The form fields are
     * read again, so edits made while the permission prompt was open are included. If no image has
     * been picked, nothing is sent.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        amountst = amount.getText().toString();
        descriptionst = description.getText().toString();
        entermileagest = entermileage.getText().toString();

        SharedPreferences expencepref
                = PreferenceManager.getDefaultSharedPreferences(VehicleActivity.this);
        String expence = expencepref.getString("expencetxt", " ");


        if(uri != null)
        {
            String realPath = getRealPathFromURIPath(uri, VehicleActivity.this);
            File file = new File(realPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            RequestBody filename = RequestBody.create(MediaType.parse("text/plain"), file.getName());
            RequestBody am = RequestBody.create(MediaType.parse("text/plain"), amountst);
            RequestBody descn = RequestBody.create(MediaType.parse("text/plain"), descriptionst);
            RequestBody entermil = RequestBody.create(MediaType.parse("text/plain"), entermileagest);
            RequestBody exp =  RequestBody.create(MediaType.parse("text/plain"), expence);
            RequestBody vregnum =  RequestBody.create(MediaType.parse("text/plain"), vregno);
            RequestBody drivername =  RequestBody.create(MediaType.parse("text/plain"), first_name);
            System.out.println("data out"+vregnum+drivername);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://upload-host.example/app/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            UploadImageInterface uploadImage = retrofit.create(UploadImageInterface.class);
            Call<UploadObject> fileUpload = uploadImage.uploadFile(body, filename, am, descn, entermil, exp, vregnum, drivername);
            System.out.println("data out"+fileUpload);
            fileUpload.enqueue(new Callback<UploadObject>() {
                @Override
                public void onResponse(Call<UploadObject> call, Response<UploadObject> response) {
                    // response.message() is the HTTP status text. The second Toast prints the
                    // parsed body, or "null" if there is none.
                    Toast.makeText(VehicleActivity.this, "Success "+response.message(),
                            Toast.LENGTH_LONG).show();
                    Toast.makeText(VehicleActivity.this, "Success "+response.body(),
                            Toast.LENGTH_LONG).show();
                    hidepDialog();
                }
                @Override
                public void onFailure(Call<UploadObject> call, Throwable t) {

                    Log.d(TAG, "Error "+t.getMessage());
                    Toast.makeText(VehicleActivity.this, "Error "+t.getMessage(),
                            Toast.LENGTH_LONG).show();
                    hidepDialog();
                }
            });
        }
    }

    /**
     * No upload happens, so only the progress dialog needs closing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "Permission has been denied");
        hidepDialog();

    }


    /**
     * The guard keeps a second show() from acting on a dialog that is already visible. This relies
     * on pDialog having been created in onActivityResult.
     */
    private void showpDialog() {
        if (!pDialog.isShowing()) pDialog.show();
    }

    /**
     * Several paths call this (upload callbacks, a cancelled pick, a denied permission), so it
     * only dismisses when the dialog is actually showing.
     */
    private void hidepDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();
    }

}
