/*
 * Declares an empty class with only a no-argument constructor.
 */
package com.sl.module_mother.viewModel

class ViewModelStub constructor()
