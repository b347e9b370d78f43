// The Parse server that the app's medication names come from: parse-server on PostgreSQL, served
// over HTTPS at /1, where the app's Parse SDK looks for api.parse.com, and on plain HTTP on
// loopback for its own calls. On start the Medications class is filled anew from seed.json.
//   node index.js <key.pem> <cert.pem> [address] [https port]
'use strict';
const express = require('express');
const fs = require('fs');
const http = require('http');
const https = require('https');
const path = require('path');

const { httpPort, ...config } = require('./config.json');
// parse-server's logger starts when it is loaded, before it reads logsFolder
process.env.PARSE_SERVER_LOGS_FOLDER = config.logsFolder;
const { ParseServer } = require('parse-server');
const [keyFile, certFile, address = '127.0.0.2', httpsPort = '443'] = process.argv.slice(2);
const localURL = `http://${address}:${httpPort}${config.mountPath}`;

async function request(method, route, body) {
  const response = await fetch(localURL + route, {
    method,
    headers: {
      'X-Parse-Application-Id': config.appId,
      'X-Parse-Master-Key': config.masterKey,
      'Content-Type': 'application/json',
    },
    body: body && JSON.stringify(body),
  });
  const reply = await response.json();
  if (!response.ok) throw new Error(`${method} ${route}: ${JSON.stringify(reply)}`);
  return reply;
}

async function seed() {
  const medications = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
  await request('DELETE', '/purge/Medications').catch(() => {});
  for (const medication of medications) {
    await request('POST', '/classes/Medications', medication);
  }
  console.log(`seeded ${medications.length} medications`);
}

async function main() {
  const parse = new ParseServer({ ...config, serverURL: localURL });
  await parse.start();
  const app = express();
  app.use(config.mountPath, parse.app);
  await new Promise(resolve => http.createServer(app).listen(httpPort, address, resolve));
  await seed();
  const tls = { key: fs.readFileSync(keyFile), cert: fs.readFileSync(certFile) };
  https.createServer(tls, app).listen(Number(httpsPort), address,
    () => console.log(`Parse server on https://${address}:${httpsPort}${config.mountPath}`));
}

main().catch(error => {
  console.error(error);
  process.exit(1);
});
