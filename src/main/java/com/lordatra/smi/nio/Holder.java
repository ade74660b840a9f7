package com.lordatra.smi.nio;

final class Holder {
}
