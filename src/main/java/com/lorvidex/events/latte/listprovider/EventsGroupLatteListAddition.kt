package com.lorvidex.events.latte.listprovider

// Matches text up to a colon that contains a character other than letters, '+', '.' or '-'.
internal val pattern = Regex("(^.*[^a-zA-Z+.-].*):")
