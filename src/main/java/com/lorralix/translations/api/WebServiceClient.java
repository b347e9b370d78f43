/*
 * Client for a remote translation service. Each public method builds an endpoint path from a fixed
 * base, puts string parameters in a map and sends them through post. It then runs the reply
 * through the ResponseErrors checks that endpoint can raise and parses the reply into model
 * objects. The application code and the stored username and password are read when a request is
 * made, so setCode and setCredentials must be called before the methods that send them.
 */
package com.lorralix.translations.api;

import com.lorralix.translations.api.exceptions.AccountExistsException;
import com.lorralix.translations.api.exceptions.InvalidAccountDataException;
import com.lorralix.translations.api.exceptions.InvalidApplicationException;
import com.lorralix.translations.api.exceptions.InvalidCredentialsException;
import com.lorralix.translations.api.exceptions.InvalidTranslationException;
import com.lorralix.translations.api.exceptions.InvalidTranslationStringException;
import com.lorralix.translations.api.exceptions.PermissionDeniedException;
import com.lorralix.translations.api.model.Application;
import com.lorralix.translations.api.model.PendingTranslationString;
import com.lorralix.translations.api.model.Translation;
import com.lorralix.translations.api.model.TranslationStringValue;
import com.lorralix.translations.api.model.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class WebServiceClient {
    /**
     * Sent as the code parameter by getApplication, getPendingTranslationStrings and
     * addTranslationStringValue; while it is null, post sends the parameter with an empty value.
     */
    private String          code;
    /**
     * The stored username and password are sent as headers only by the methods that call
     * getCredentialHeaders.
     */
    private String username;
    private String password;

    public WebServiceClient() {}

    public WebServiceClient(String code) { setCode(code); }

    public final void setCode(String code) { this.code = code; }

    public final String getCode() { return this.code; }

    /**
     * Only stores the pair; nothing is checked until a request sends them.
     */
    public final void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public final String getUsername() { return this.username; }

    /**
     * A null username or password is left out, so with no credentials set the map is empty and
     * post adds no headers.
     */
    private HashMap getCredentialHeaders() {
        HashMap h = new HashMap();
        if (username != null) h.put("Username", username);
        if (password != null) h.put("Password", password);
        return h;
    }

    public final Application getApplication() throws InvalidApplicationException, IOException {
        // The path is the base, then Applications, then GetApplication; every other method builds
        // its path the same way.
        String apiFunc = String.format("%s/%s/%s",
                "https://transcommu.lorralix.com/webservice/v1", "Applications", "GetApplication");
        String appCode = this.getCode();
        HashMap params = new HashMap();
        params.put("code", appCode);
        ResponseObject resp = post(apiFunc, params, null);
        // Only the application error is checked here, because post has already thrown on a general
        // service error.
        ResponseErrors.checkApplication(resp);
        String   code = resp.getString("Code");
        boolean anon = resp.getBoolean("AllowsAnonymousTranslations");
        // Source and target translations arrive as two arrays with the same element shape and are
        // parsed by one helper.
        Translation[] strB = parseTranslations(resp.getArray("SourceTranslations"));
        Translation[] tarT = parseTranslations(resp.getArray("TargetTranslations"));
        return new Application(code, anon, strB, tarT);
    }

    /**
     * The credentials are sent as form parameters, not headers, and the client's stored
     * credentials are neither used nor changed.
     */
    public final User verifyCredentials(String username, String password)
            throws InvalidCredentialsException, IOException {
        String apiFunc = String.format("%s/%s/%s",
                "https://transcommu.lorralix.com/webservice/v1", "Account", "VerifyCredentials");
        HashMap params = new HashMap();
        params.put("Username", username);
        params.put("Password", password);
        ResponseObject resp = post(apiFunc, params, null);
        ResponseErrors.checkCredentials(resp);
        return parseUser(resp);
    }

    /**
     * Reads the three name fields of an account reply; the User constructor takes the username
     * first, then the first and last names.
     */
    private static User parseUser(ResponseObject resp) {
        String fN = resp.getString("FirstName");
        String lN = resp.getString("LastName");
        String uN = resp.getString("Username");
        return new User(uN, fN, lN);
    }

    public final User createAccount(String un, String pw, String em, String fN, String lN)
            throws InvalidAccountDataException, AccountExistsException, IOException {
        String apiFunc = String.format("%s/%s/%s",
                "https://transcommu.lorralix.com/webservice/v1", "Account", "Create");
        HashMap params = new HashMap();
        params.put("Username", un);
        params.put("Password", pw);
        params.put("Email", em);
        params.put("FirstName", fN);
        params.put("LastName", lN);
        ResponseObject resp = post(apiFunc, params, null);
        // Both account errors are checked, and since a reply carries one ErrorCode, at most one of
        // them throws.
        ResponseErrors.checkAccountExists(resp);
        ResponseErrors.checkAccountData(resp);
        return parseUser(resp);
    }

    /**
     * The IDs are sent as decimal strings, so 12 becomes "12", and the stored credentials go in
     * headers for the permission check.
     */
    public final PendingTranslationString[] getPendingTranslationStrings(int strTransId, int tarTransId)
            throws InvalidApplicationException, InvalidTranslationException, PermissionDeniedException,
            IOException {
        String apiFunc = String.format("%s/%s/%s",
                "https://transcommu.lorralix.com/webservice/v1", "Translations", "GetPendingTranslationStrings");
        String appCode = this.getCode();
        HashMap params = new HashMap();
        HashMap header = this.getCredentialHeaders();
        params.put("sourceTranslationId", Integer.toString(strTransId));
        params.put("targetTranslationId", Integer.toString(tarTransId));
        params.put("code", appCode);
        ResponseObject resp = post(apiFunc, params, header);
        ResponseErrors.checkApplication(resp);
        ResponseErrors.checkTranslation(resp);
        ResponseErrors.checkPermission(resp);
        return parsePendingTranslationStrings(resp);
    }

    /**
     * Each element has an id, an accepted value object and a Translations array of candidate
     * values. The result keeps the reply's order, and a string with no candidates gets an empty
     * array.
     */
    private PendingTranslationString[] parsePendingTranslationStrings(ResponseObject resp) {
        ResponseArray arry = resp.getArray("PendingTranslationStrings");
        int n = arry.length();
        PendingTranslationString[]  tran = new PendingTranslationString[n];
        for (int i = 0; i < n; ++i) {
            ResponseObject l = arry.get(i);

            int  id = l.getInt("TranslationStringId");
            TranslationStringValue acc = parseTranslationStringValue(l.getObject("AcceptedTranslationStringValue"));

            ResponseArray candArr = l.getArray("Translations");
            int candCount = candArr.length();
            TranslationStringValue[] trans = new TranslationStringValue[candCount];

            for (int j = 0; j < candCount; ++j) {
                ResponseObject cand = candArr.get(j);
                trans[j] = parseTranslationStringValue(cand);
            }
            tran[i] = new PendingTranslationString(id, acc, trans);
        }
        return tran;
    }

    private static TranslationStringValue parseTranslationStringValue(ResponseObject resp) {
        String val = resp.getString("Value");
        String desc = resp.getString("Description");
        String username = resp.getString("Username");
        return new TranslationStringValue(val, desc, username);
    }

    /**
     * strId identifies the source translation string and tarId the target translation. The
     * parameter keys mix capitalised and lower-case names and are sent exactly as written.
     */
    public final TranslationStringValue addTranslationStringValue(String val, String desc, int strId, int tarId)
            throws InvalidApplicationException, InvalidCredentialsException, InvalidTranslationStringException,
            PermissionDeniedException, IOException {

        String apiFunc = String.format("%s/%s/%s",
                "https://transcommu.lorralix.com/webservice/v1", "TranslationStringValues",
                "AddTranslationStringValue");
        HashMap params = new HashMap();
        HashMap header = getCredentialHeaders();

        params.put("SourceTranslationStringId", String.valueOf(strId));
        params.put("targetTranslationId",       String.valueOf(tarId));
        params.put("Value", val);
        params.put("Description", desc);
        params.put("code", this.getCode());

        ResponseObject resp = post(apiFunc, params, header);
        // Four error types apply to this endpoint; because a reply holds one code, the order of
        // the checks changes nothing.
        ResponseErrors.checkApplication(resp);
        ResponseErrors.checkPermission(resp);
        ResponseErrors.checkTranslationString(resp);
        ResponseErrors.checkCredentials(resp);
        return parseTranslationStringValue(resp);
    }

    // Sends the parameters form-encoded in a POST request, with the header
    // entries as request properties, and parses the reply.
    private ResponseObject post(String url, HashMap params, HashMap header)
            throws IOException {
        URL u = new URL(url);

        // The cast needs an https URL, and each endpoint path here is built from an https base.
        HttpsURLConnection c = (HttpsURLConnection) u.openConnection();
        c.setRequestMethod("POST");

        if (header != null) {
            // The header entries become request properties, which have to be set before the
            // connection opens.
            for (Map.Entry e: (Set<Map.Entry>) header.entrySet()) {
                c.addRequestProperty((String) e.getKey(), (String) e.getValue());
            }
        }

        // setDoOutput allows the form body to be written to the request.
        c.setDoOutput(true);
        // getOutputStream connects, so the timeout is set before it.
        c.setConnectTimeout(20000);

        // Builds key=value pairs, each followed by '&'. Values are URL-encoded as UTF-8, keys are
        // not, and a null value becomes empty; for example "a b" under code gives code=a+b&.
        // HashMap order is unspecified, so the order of the pairs can vary between calls.
        StringBuilder param = new StringBuilder();

        for (Map.Entry e: (Set<Map.Entry>) params.entrySet()) {
            String key = (String) e.getKey();
            String val = (String) e.getValue();
            val = (val != null) ? URLEncoder.encode(val, "UTF-8") : "";

            String raw = key + "=" + val + "&";
            param.append(raw);
        }
        // Removes the last '&'; this needs at least one parameter, and every caller supplies one.
        param.deleteCharAt(param.length() - 1);
        String uQuery = param.toString();

        OutputStreamWriter oos = new OutputStreamWriter(c.getOutputStream());
        oos.write(uQuery);
        oos.flush();
        // getInputStream waits for the reply, which ResponseReader parses before disconnect is
        // called.
        InputStream inp = c.getInputStream();

        ResponseReader xr = new ResponseReader(inp);
        ResponseObject resp = new ResponseObject(xr);
        c.disconnect();
        oos.close();

        // Runs after parsing, so each endpoint method receives only replies without the general
        // error code.
        ResponseErrors.checkServerError(resp);

        return resp;

    }

    /**
     * Each element supplies an id, a language code and a local language name; an empty array gives
     * an empty result.
     */
    private static Translation[] parseTranslations(ResponseArray trArry) {
        int n = trArry.length();
        Translation[] tran = new Translation[n];
        for (int i = 0; i < n; ++i) {
            ResponseObject candT = trArry.get(i);
            int id = candT.getInt("TranslationId");
            String lcode = candT.getString("LanguageCode");
            String lnam = candT.getString("LocalLanguageName");
            tran[i] = new Translation(id, lcode, lnam);
        }
        return tran;
    }
}
