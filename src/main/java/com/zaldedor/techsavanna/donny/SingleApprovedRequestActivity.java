package com.zaldedor.techsavanna.donny;

/**
 * Shows the fields of the approved request that RequestApprovedAdapter hands on, under the same
 * extra keys as SingleRequestActivity; the manifest gives it its own title.
 */
public class SingleApprovedRequestActivity extends SingleRequestActivity {
}
