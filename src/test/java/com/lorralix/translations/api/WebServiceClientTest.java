/*
 * Integration tests of WebServiceClient against a running TransCommu service holding the data they
 * expect: the application code APP, the credentials in signedIn, and translation strings 10 to 12.
 * Names and values made unique with System.nanoTime let the tests run again against the same
 * server without clashing. Each call that must be refused is followed by fail(), so a call that
 * returns instead of throwing fails the test.
 */
package com.lorralix.translations.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorralix.translations.api.exceptions.AccountExistsException;
import com.lorralix.translations.api.exceptions.InvalidAccountDataException;
import com.lorralix.translations.api.exceptions.InvalidApplicationException;
import com.lorralix.translations.api.exceptions.InvalidCredentialsException;
import com.lorralix.translations.api.exceptions.InvalidTranslationException;
import com.lorralix.translations.api.exceptions.InvalidTranslationStringException;
import com.lorralix.translations.api.exceptions.PermissionDeniedException;
import com.lorralix.translations.api.model.Application;
import com.lorralix.translations.api.model.PendingTranslationString;
import com.lorralix.translations.api.model.TranslationStringValue;
import com.lorralix.translations.api.model.User;

import org.junit.Test;

/**
 * Runs against the TransCommu stand-in that src/build/servers.sh starts.
 */
public class WebServiceClientTest {

    private static final String APP = "YOUR_TRANSCOMMU_APPLICATION_CODE";

    private static WebServiceClient signedIn() {
        WebServiceClient client = new WebServiceClient(APP);
        client.setCredentials("anna", "secret");
        return client;
    }

    /**
     * Linear search by translation string id. It returns null when the array has no such string,
     * which the tests use to assert absence.
     */
    private static PendingTranslationString pending(PendingTranslationString[] strings, int id) {
        for (PendingTranslationString string : strings) {
            if (string.getTranslationStringId() == id) {
                return string;
            }
        }
        return null;
    }

    @Test
    public void applicationComesWithItsTranslations() throws Exception {
        Application application = new WebServiceClient(APP).getApplication();
        assertEquals(APP, application.getCode());
        assertEquals("English", application.getSourceTranslations()[0].getLocalLanguageName());
        assertEquals(2, application.getTargetTranslations().length);
        assertEquals("de", application.getTargetTranslations()[0].getLanguageCode());
    }

    @Test
    public void accountsAreCreatedAndVerified() throws Exception {
        // Uses a fresh user name on every run, because creating an existing name is refused with
        // AccountExistsException.
        String name = "tester" + System.nanoTime();
        User created = new WebServiceClient().createAccount(name, "pw", name + "@example.org", "Test", "Er");
        assertEquals(name, created.getUsername());
        User verified = new WebServiceClient().verifyCredentials(name, "pw");
        assertEquals("Test", verified.getFirstName());
        assertEquals("Er", verified.getLastName());
    }

    @Test
    public void pendingStringsAreThoseWithoutAnAcceptedTargetValue() throws Exception {
        // String 10 must be absent from this list, 11 must carry the accepted value Not today with
        // Heute nicht as its first proposal, and 12 must have no proposals. The other test adds
        // under second argument 3, so it leaves this count at zero.
        PendingTranslationString[] german = signedIn().getPendingTranslationStrings(1, 2);
        assertNull(pending(german, 10));
        PendingTranslationString notToday = pending(german, 11);
        assertEquals("Not today", notToday.getAcceptedValue().getValue());
        assertEquals("Heute nicht", notToday.getTranslations()[0].getValue());
        assertEquals(0, pending(german, 12).getTranslations().length);
    }

    @Test
    public void addedValueShowsInTheNextPendingList() throws Exception {
        String value = "Czas na tabletkę " + System.nanoTime();
        // Adds to string 12 under second argument 3. The check reads the last proposal, so it
        // relies on new values being listed after older ones, and the unique value tells this
        // run's value apart from earlier ones.
        TranslationStringValue added = signedIn().addTranslationStringValue(value, "alarm text", 12, 3);
        assertEquals(value, added.getValue());
        assertEquals("anna", added.getUsername());
        TranslationStringValue[] proposed = pending(signedIn().getPendingTranslationStrings(1, 3), 12).getTranslations();
        assertEquals(value, proposed[proposed.length - 1].getValue());
        assertEquals("alarm text", proposed[proposed.length - 1].getDescription());
    }

    @Test
    public void refusedCallsThrowTheirExceptions() throws Exception {
        // Each case maps one refusal to its exception: an unknown app code, an existing user name,
        // a null email, a wrong password, second argument 99, no credentials set, and translation
        // string 999.
        try {
            new WebServiceClient("no-such-app").getApplication();
            fail();
        } catch (InvalidApplicationException expected) {
            assertTrue(expected.getMessage().contains("no-such-app"));
        }
        try {
            new WebServiceClient().createAccount("anna", "pw", "a@example.org", "A", "N");
            fail();
        } catch (AccountExistsException expected) {
        }
        try {
            new WebServiceClient().createAccount("someone", "pw", null, "A", "N");
            fail();
        } catch (InvalidAccountDataException expected) {
        }
        try {
            new WebServiceClient().verifyCredentials("anna", "wrong");
            fail();
        } catch (InvalidCredentialsException expected) {
        }
        try {
            signedIn().getPendingTranslationStrings(1, 99);
            fail();
        } catch (InvalidTranslationException expected) {
        }
        try {
            new WebServiceClient(APP).getPendingTranslationStrings(1, 2);
            fail();
        } catch (PermissionDeniedException expected) {
        }
        try {
            signedIn().addTranslationStringValue("x", null, 999, 2);
            fail();
        } catch (InvalidTranslationStringException expected) {
        }
    }
}
