// Stand-in for Anko 0.10.8 (org.jetbrains.anko.AnkoException), which is not served.
package org.jetbrains.anko

class AnkoException(message: String = "") : RuntimeException(message)
