#!/usr/bin/env bash
# Makes the stand-in server's self-signed certificate for every host in stubs/hosts (once per build dir).
set -e
ks=$1
[ -f "$ks" ] && exit 0
san=$(awk '!/^#/ {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' "$(dirname "$0")/hosts")
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
  -ext "SAN=$san" -keystore "$ks" -storepass changeit -keypass changeit >/dev/null
