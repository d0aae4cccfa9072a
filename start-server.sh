#!/usr/bin/env bash
# Builds the plugin and starts a Spigot 1.8.8 server with it in server/ (git-ignored).
# Every argument goes on to the server, e.g. ./start-server.sh --port 25599
set -e
cd "$(dirname "$0")"
mvn -q package -DskipTests
mvn -q dependency:copy -Dartifact=com.github.azbh111:spigot-1.8.8:R -DoutputDirectory=server
mkdir -p server/plugins
cp target/KnockOUT.jar server/plugins/
cd server
# The jar has no Main-Class. Minecraft stops on its first start until eula=true stands in eula.txt.
exec java -cp spigot-1.8.8-R.jar org.bukkit.craftbukkit.Main nogui "$@"
