package com.banking.bankinglibrary.activities

import android.app.Activity

class FiservZelleActivity : Activity()
