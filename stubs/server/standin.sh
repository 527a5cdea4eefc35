#!/usr/bin/env bash
# Build step of the server stand-in: the hosts file the test JVM reads and the TLS keys for the
# names in it. Usage: standin.sh <names file> <out dir> <keytool> <loopback address>
set -euo pipefail
names_file=$1 out=$2 keytool=$3 address=$4
mkdir -p "$out"
names=$(grep -v '^\s*#' "$names_file" | awk 'NF {print $1}')
{
  echo "127.0.0.1 localhost"
  echo "$address $(uname -n)"
  for n in $names; do echo "$address $n"; done
} > "$out/hosts.tmp"
mv "$out/hosts.tmp" "$out/hosts"
# keys only when the list of names changes
if [ -f "$out/standin.p12" ] && [ -f "$out/truststore.p12" ] && [ "$(cat "$out/names.txt" 2>/dev/null)" = "$names" ]; then
  exit 0
fi
rm -f "$out/standin.p12" "$out/truststore.p12" "$out/standin.crt"
san=$(for n in $names; do printf 'dns:%s,' "$n"; done)
"$keytool" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -startdate -1d \
  -dname "CN=stand-in test server" -ext "SAN=${san%,}" \
  -keystore "$out/standin.p12" -storetype PKCS12 -storepass changeit -keypass changeit
"$keytool" -exportcert -rfc -alias standin -keystore "$out/standin.p12" -storetype PKCS12 \
  -storepass changeit -file "$out/standin.crt"
"$keytool" -importcert -noprompt -alias standin -file "$out/standin.crt" \
  -keystore "$out/truststore.p12" -storetype PKCS12 -storepass changeit
echo "$names" > "$out/names.txt"
