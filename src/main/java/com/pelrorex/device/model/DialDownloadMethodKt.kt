package com.pelrorex.device.model
