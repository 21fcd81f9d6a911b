package com.garnodex.zphfs.ui.adapter

/**
 * The home tab's function list adapter. The home tab only constructs it; nothing binds it yet.
 */
class FunctionAdapter
