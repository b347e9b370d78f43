// Stand-in for the TransCommu translations web service: an HTTPS server that answers the five
// calls of com.lorralix.translations.api.WebServiceClient from an in-memory store filled from
// seed.json, with the ErrorCode / ErrorMessage replies that ResponseErrors checks.
//   node server.js <key.pem> <cert.pem> [host] [port]
'use strict';
const fs = require('fs');
const https = require('https');
const path = require('path');
const querystring = require('querystring');

const store = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
let nextValueId = 1;

const SERVER_ERROR = 0, UNKNOWN_APPLICATION = 1, NAME_TAKEN = 2, BAD_ACCOUNT_DATA = 3,
  BAD_CREDENTIALS = 4, UNKNOWN_TRANSLATION = 5, NOT_ALLOWED = 6, UNKNOWN_STRING = 7;

function error(code, message) {
  return { ErrorCode: code, ErrorMessage: message };
}

function userJson(user) {
  return { Username: user.username, FirstName: user.firstName, LastName: user.lastName };
}

function valueJson(value) {
  return { Value: value.value, Description: value.description || null, Username: value.username || null };
}

function translationJson(translation) {
  return { TranslationId: translation.id, LanguageCode: translation.languageCode,
    LocalLanguageName: translation.localName };
}

function findUser(username, password) {
  return store.users.find(u => u.username === username && u.password === password);
}

// The caller's user from the Username / Password headers: undefined when none are sent, null
// when they are wrong.
function caller(headers) {
  if (headers.username === undefined && headers.password === undefined) return undefined;
  return findUser(headers.username, headers.password) || null;
}

function application(code) {
  return store.applications.find(a => a.code === code);
}

function translation(app, id, source) {
  return app.translations.find(t => t.id === Number(id) && Boolean(t.source) === source);
}

function accepted(string, translationId) {
  return string.values.find(v => v.translationId === translationId && v.accepted);
}

const calls = {
  'Applications/GetApplication': (form) => {
    const app = application(form.code);
    if (!app) return error(UNKNOWN_APPLICATION, `No application with the code "${form.code}"`);
    return {
      Code: app.code,
      AllowsAnonymousTranslations: Boolean(app.allowsAnonymousTranslations),
      SourceTranslations: app.translations.filter(t => t.source).map(translationJson),
      TargetTranslations: app.translations.filter(t => !t.source).map(translationJson),
    };
  },

  'Account/Create': (form) => {
    const fields = ['Username', 'Password', 'Email', 'FirstName', 'LastName'];
    const missing = fields.filter(f => !form[f] || !String(form[f]).trim());
    if (missing.length) return error(BAD_ACCOUNT_DATA, `Missing: ${missing.join(', ')}`);
    if (!/^[^@\s]+@[^@\s]+$/.test(form.Email)) return error(BAD_ACCOUNT_DATA, 'The email address is not valid');
    if (store.users.some(u => u.username.toLowerCase() === form.Username.toLowerCase())) {
      return error(NAME_TAKEN, `The user name "${form.Username}" is taken`);
    }
    const user = { username: form.Username, password: form.Password, email: form.Email,
      firstName: form.FirstName, lastName: form.LastName };
    store.users.push(user);
    return userJson(user);
  },

  'Account/VerifyCredentials': (form) => {
    const user = findUser(form.Username, form.Password);
    return user ? userJson(user) : error(BAD_CREDENTIALS, 'Wrong user name or password');
  },

  'Translations/GetPendingTranslationStrings': (form, headers) => {
    const app = application(form.code);
    if (!app) return error(UNKNOWN_APPLICATION, `No application with the code "${form.code}"`);
    const source = translation(app, form.sourceTranslationId, true);
    const target = translation(app, form.targetTranslationId, false);
    if (!source || !target) return error(UNKNOWN_TRANSLATION, 'No such source or target translation');
    if (!caller(headers) && !app.allowsAnonymousTranslations) {
      return error(NOT_ALLOWED, 'Sign in to translate this application');
    }
    return {
      PendingTranslationStrings: app.strings
        .filter(s => accepted(s, source.id) && !accepted(s, target.id))
        .map(s => ({
          TranslationStringId: s.id,
          AcceptedTranslationStringValue: valueJson(accepted(s, source.id)),
          Translations: s.values.filter(v => v.translationId === target.id).map(valueJson),
        })),
    };
  },

  'TranslationStringValues/AddTranslationStringValue': (form, headers) => {
    const app = application(form.code);
    if (!app) return error(UNKNOWN_APPLICATION, `No application with the code "${form.code}"`);
    const user = caller(headers);
    if (user === null) return error(BAD_CREDENTIALS, 'Wrong user name or password');
    if (!user && !app.allowsAnonymousTranslations) return error(NOT_ALLOWED, 'Sign in to translate this application');
    const string = app.strings.find(s => s.id === Number(form.SourceTranslationStringId));
    const target = translation(app, form.targetTranslationId, false);
    if (!string || !target) return error(UNKNOWN_STRING, 'No such translation string in that translation');
    if (!form.Value) return error(SERVER_ERROR, 'A value is required');
    const value = { id: nextValueId++, translationId: target.id, value: form.Value,
      description: form.Description || null, username: user ? user.username : null };
    string.values.push(value);
    return valueJson(value);
  },
};

function handle(request, response) {
  let body = '';
  request.setEncoding('utf8');
  request.on('data', chunk => { body += chunk; });
  request.on('end', () => {
    const call = calls[request.url.replace(/^\/webservice\/v1\//, '')];
    let reply;
    if (request.method !== 'POST' || !call) {
      reply = error(SERVER_ERROR, `Unknown call ${request.method} ${request.url}`);
    } else {
      try {
        reply = call(querystring.parse(body), request.headers);
      } catch (e) {
        reply = error(SERVER_ERROR, e.message);
      }
    }
    response.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
    response.end(JSON.stringify(reply));
  });
}

const [keyFile, certFile, host = '127.0.0.3', port = '443'] = process.argv.slice(2);
https.createServer({ key: fs.readFileSync(keyFile), cert: fs.readFileSync(certFile) }, handle)
  .listen(Number(port), host, () => console.log(`TransCommu stand-in on https://${host}:${port}`));
