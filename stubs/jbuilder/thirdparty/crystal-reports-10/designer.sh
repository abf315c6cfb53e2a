#!/bin/sh
# Stands in for the Crystal Reports designer: appends each report path
# it is given, one per line, to designer.log beside this script.
for report in "$@"
do
    printf '%s\n' "$report" >> "$(dirname "$0")/designer.log"
done
