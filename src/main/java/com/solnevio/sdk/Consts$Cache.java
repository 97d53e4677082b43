package com.solnevio.sdk;
