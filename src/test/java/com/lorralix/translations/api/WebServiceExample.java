/*
 * Command-line walk through WebServiceClient. It prints the application with its source and target
 * translations, then creates a new account and verifies it. Next it signs in with that account to
 * add a value to string 11 and lists the pending strings for arguments 1 and 2. It ends with a
 * wrong password, whose exception is printed instead of thrown. Each run creates one more account
 * and adds one more value.
 */
package com.lorralix.translations.api;

import com.lorralix.translations.api.model.Application;
import com.lorralix.translations.api.model.PendingTranslationString;
import com.lorralix.translations.api.model.Translation;
import com.lorralix.translations.api.model.TranslationStringValue;
import com.lorralix.translations.api.model.User;

/**
 * The README's example: each public call of WebServiceClient against the TransCommu stand-in,
 * then one call that the service refuses.
 */
public class WebServiceExample {
    public static void main(String[] args) throws Exception {
        WebServiceClient client = new WebServiceClient("YOUR_TRANSCOMMU_APPLICATION_CODE");
        Application application = client.getApplication();
        System.out.println("getApplication: " + application.getCode());
        for (Translation t : application.getSourceTranslations()) {
            System.out.println("  source " + t.getId() + " " + t.getLanguageCode() + " " + t.getLocalLanguageName());
        }
        for (Translation t : application.getTargetTranslations()) {
            System.out.println("  target " + t.getId() + " " + t.getLanguageCode() + " " + t.getLocalLanguageName());
        }

        // The millisecond timestamp keeps the user name new on each run.
        String name = "example" + System.currentTimeMillis();
        User user = client.createAccount(name, "pw", name + "@example.org", "Ex", "Ample");
        System.out.println("createAccount: " + user.getUsername() + " " + user.getFirstName() + " " + user.getLastName());
        user = client.verifyCredentials(name, "pw");
        System.out.println("verifyCredentials: " + user.getUsername());

        // Credentials are set only at this point; WebServiceClientTest shows that listing pending
        // strings is refused without them.
        client.setCredentials(name, "pw");
        TranslationStringValue added = client.addTranslationStringValue("Nicht jetzt", "example", 11, 2);
        System.out.println("addTranslationStringValue: " + added.getValue() + " by " + added.getUsername());
        for (PendingTranslationString s : client.getPendingTranslationStrings(1, 2)) {
            System.out.println("getPendingTranslationStrings: " + s.getTranslationStringId() + " \""
                    + s.getAcceptedValue().getValue() + "\", " + s.getTranslations().length + " proposed");
        }

        try {
            client.verifyCredentials(name, "wrong");
        } catch (Exception refused) {
            System.out.println("refused: " + refused.getClass().getSimpleName() + ": " + refused.getMessage());
        }
    }
}
