package com.zenrolia.android.worker.func.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.zenrolia.android.worker.func.AppTestCase;

import org.junit.Test;

public class ApplicationStartTest extends AppTestCase {

    @Test
    public void applicationStartsWithFirstRunState() {
        Baomu51ApplicationCustomer app = app();
        assertNotNull("the manifest names the application class", app);
        // Nothing stored yet: no session and the guide pages not yet shown.
        assertFalse(app.getWelcome().isKaiguan());
    }
}
